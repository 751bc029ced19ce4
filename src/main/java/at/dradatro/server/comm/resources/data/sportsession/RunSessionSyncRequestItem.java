package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;

/**
 * A session the app holds: its server id and when the server last changed it.
 */
@Getter
@Setter
public class RunSessionSyncRequestItem {
	private Integer id;
	private Long lastUpdatedAt;
}
