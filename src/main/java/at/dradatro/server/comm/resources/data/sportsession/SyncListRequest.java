/*
 * runSessions is a Vector, a synchronized List. dateFrom and dateTo bound the range as Long values
 * that may be null.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;
import java.util.Vector;

/**
 * Server bean: the sync list request (time range and the sessions known locally).
 */
@Setter
@Getter
public class SyncListRequest {
	private Long dateFrom;
	private Long dateTo;
	private Vector<RunSessionSyncRequestItem> runSessions;
}
