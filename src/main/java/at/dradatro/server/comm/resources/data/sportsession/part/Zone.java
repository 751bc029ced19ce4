/*
 * min and max are Float bounds, and distance and duration are Integer totals for the zone. All may
 * be null.
 */
package at.dradatro.server.comm.resources.data.sportsession.part;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: one sport-session zone (name, step-frequency range, distance, duration).
 */
@Setter
@Getter
public class Zone {
	private String name;
	private Float min;
	private Float max;
	private Integer distance;
	private Integer duration;
}
