package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Average and maximum of a trace (e.g. heart rate).
 */
@Getter
@Setter
public class AvgMaxTraceData {
	private Integer avg;
	private Integer max;
}
