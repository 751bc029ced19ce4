package at.dradatro.server.comm.resources.data.livetracking;

import lombok.Getter;
import lombok.Setter;

/**
 * How many cheers a session received, from how many friends.
 */
@Getter
@Setter
public class CheeringSummary {
	private Integer noOfCheerings;
	private Integer noOfFriends;
}
