/*
 * Combines the session figures with its server id, language, a metric-units flag and whether the
 * post shows a map. All fields are wrapper types and may stay null.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks the server to post a stored session (by its server id) to a social network.
 */
@Getter
@Setter
public class FacebookPostSportSessionRequest {
	private PostSportSessionRequestData data;
	private Integer globalSessionId;
	private String language;
	private Boolean metric;
	private Boolean showMapOnPost;
}
