package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Average and maximum cadence of a session.
 */
@Getter
@Setter
public class CadenceTraceData {
	private Integer avg;
	private Integer max;
}
