package at.dradatro.server.comm.resources.data.sportsession;

import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/**
 * Asks which sessions of a time span the app lacks or holds in an old state.
 */
@Getter
@Setter
public class SyncListRequest {
	private Long dateFrom;
	private Long dateTo;
	private Vector<RunSessionSyncRequestItem> runSessions;
}
