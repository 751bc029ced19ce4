package at.dradatro.server.comm.resources.data.sportsession.v2;

import lombok.Getter;
import lombok.Setter;

/**
 * The details of one session (the field is named in the plural on the server).
 */
@Getter
@Setter
public class RunSessionDetailResponse {
	private RunSessionDetails runSessions;
}
