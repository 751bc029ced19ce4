/*
 * include and version are wrappers, so a request can leave them null instead of false and 0.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: which trace the details reply includes, and in which version.
 */
@Setter
@Getter
public class IncludeTraceData {
	private Boolean include;
	private Integer version;
}
