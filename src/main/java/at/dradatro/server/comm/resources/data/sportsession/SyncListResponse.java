/*
 * Holds a list of Integer ids, not session data; the list or any element may be null.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;
import java.util.List;

/**
 * Server bean: the ids of the sessions to fetch.
 */
@Setter
@Getter
public class SyncListResponse {
	private List<Integer> runSessions;
}
