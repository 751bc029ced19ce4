package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks for a trace in a details answer, in the given format version.
 */
@Getter
@Setter
public class IncludeTraceData {
	private Boolean include;
	private Integer version;
}
