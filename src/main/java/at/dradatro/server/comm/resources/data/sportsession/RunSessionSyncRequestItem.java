/*
 * Pairs a server session id with the last update time known locally. Both are nullable wrappers.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: one locally known online session in the sync list request.
 */
@Setter
@Getter
public class RunSessionSyncRequestItem {
	private Integer id;
	private Long lastUpdatedAt;
}
