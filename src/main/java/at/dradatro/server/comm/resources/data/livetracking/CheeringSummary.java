/*
 * Both counts are Integer objects, so a reply may leave either null rather than zero.
 */
package at.dradatro.server.comm.resources.data.livetracking;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: cheerings received for a session.
 */
@Setter
@Getter
public class CheeringSummary {
	private Integer noOfCheerings;
	private Integer noOfFriends;
}
