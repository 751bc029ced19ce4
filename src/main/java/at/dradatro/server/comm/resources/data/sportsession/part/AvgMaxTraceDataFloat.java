package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Average and maximum of a trace with fractions (e.g. speed).
 */
@Getter
@Setter
public class AvgMaxTraceDataFloat {
	private Float avg;
	private Float max;
}
