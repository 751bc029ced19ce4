package at.dradatro.server.comm.resources.data.sportsession.part;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Step-rate summary and trace of a session (upload format 1).
 */
@Getter
@Setter
public class StepTraceData {
	private Integer avg;
	private Integer max;
	private Integer count;
	private String trace;
	private Integer version;
	private List<Zone> zones;
}
