package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * An encoded trace and its format version.
 */
@Getter
@Setter
public class TraceData {
	private String trace;
	private Integer version;
}
