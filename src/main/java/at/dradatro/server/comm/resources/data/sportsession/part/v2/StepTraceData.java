/*
 * Step figures: avg, max, count, total steps, step length, the trace as a single String, its
 * version and a list of Zone. This is a different class from part.StepTraceData.
 */
package at.dradatro.server.comm.resources.data.sportsession.part.v2;

import lombok.Getter;
import lombok.Setter;
import java.util.List;
import at.dradatro.server.comm.resources.data.sportsession.part.Zone;

/**
 * Server bean: the step trace of a sport session with its zones.
 */
@Setter
@Getter
public class StepTraceData {
	private Integer avg;
	private Integer max;
	private Integer count;
	private Integer totalSteps;
	private Integer stepLength;
	private String trace;
	private Integer version;
	private List<Zone> zones;
}
