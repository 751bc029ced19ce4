/*
 * runSessionId is a primitive int, so it reads 0 if unset, while updatedAt and cheeringSummary are
 * objects that may be null.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import lombok.Getter;
import lombok.Setter;
import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;

/**
 * Server bean: the reply to a session upload.
 */
@Setter
@Getter
public class RunSessionUploadResponse {
	private int runSessionId;
	private Long updatedAt;
	private CheeringSummary cheeringSummary;
}
