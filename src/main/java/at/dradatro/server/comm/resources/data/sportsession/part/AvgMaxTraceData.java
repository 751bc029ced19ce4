/*
 * Holds two Integer values, avg and max, either of which may be null.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: average and maximum of a trace.
 */
@Setter
@Getter
public class AvgMaxTraceData {
	private Integer avg;
	private Integer max;
}
