/*
 * Like the Facebook request but without showMapOnPost: it carries the session figures, server id,
 * language and metric flag.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks the server to post a stored session (by its server id) to Twitter.
 */
@Getter
@Setter
public class TwitterPostSportSessionRequest {
	private PostSportSessionRequestData data;
	private Integer globalSessionId;
	private String language;
	private Boolean metric;
}
