package at.dradatro.server.comm.resources.data.sportsession;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Server ids of the sessions the app should fetch.
 */
@Getter
@Setter
public class SyncListResponse {
	private List<Integer> runSessions;
}
