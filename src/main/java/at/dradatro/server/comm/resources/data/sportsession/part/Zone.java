package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * A step-frequency zone of a session: its name, lower and upper bound (steps per minute) and the distance (m) and time (ms) walked in it.
 */
@Getter
@Setter
public class Zone {
	private String name;
	private Float min;
	private Float max;
	private Integer distance;
	private Integer duration;
}
