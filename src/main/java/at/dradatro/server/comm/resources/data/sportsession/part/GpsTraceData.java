package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * An encoded GPS trace, its point count and format version.
 */
@Getter
@Setter
public class GpsTraceData {
	private String trace;
	private Integer count;
	private Integer version;
}
