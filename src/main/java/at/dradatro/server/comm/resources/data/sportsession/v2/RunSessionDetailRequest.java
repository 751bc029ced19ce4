/*
 * Asks for the step trace only, through one IncludeTraceData that says whether to include it and
 * in which version.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import lombok.Getter;
import lombok.Setter;
import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;

/**
 * Server bean: the session details request.
 */
@Setter
@Getter
public class RunSessionDetailRequest {
	private IncludeTraceData includeStepTrace;
}
