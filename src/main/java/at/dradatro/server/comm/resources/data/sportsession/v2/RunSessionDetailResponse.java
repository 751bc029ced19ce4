/*
 * Despite its plural name, runSessions holds one RunSessionDetails object, not a list.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: the details of one session.
 */
@Setter
@Getter
public class RunSessionDetailResponse {
	private RunSessionDetails runSessions;
}
