package at.dradatro.server.comm.resources.data.sportsession.part.v2;

import java.util.List;

import at.dradatro.server.comm.resources.data.sportsession.part.Zone;

import lombok.Getter;
import lombok.Setter;

/**
 * Step-rate summary, step length (cm), Base64 step trace and zones of a session.
 */
@Getter
@Setter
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
