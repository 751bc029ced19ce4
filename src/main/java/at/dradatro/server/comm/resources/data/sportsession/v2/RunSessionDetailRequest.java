package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks for a session's details, with or without its step trace.
 */
@Getter
@Setter
public class RunSessionDetailRequest {
	private IncludeTraceData includeStepTrace;
}
