package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;

import lombok.Getter;
import lombok.Setter;

/**
 * The server id and change time of an uploaded session, and its cheers so far.
 */
@Getter
@Setter
public class RunSessionUploadResponse {
	private Integer runSessionId;
	private Long updatedAt;
	private CheeringSummary cheeringSummary;
}
