/*
 * The figures of one session for a social post: calories, distance, duration, start and end time,
 * max speed, pause, sport type and steps. All are nullable wrappers.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import lombok.Getter;
import lombok.Setter;

/**
 * The session figures a social post shows.
 */
@Getter
@Setter
public class PostSportSessionRequestData {
	private Integer calories;
	private Integer distance;
	private Integer duration;
	private Long startTime;
	private Long endTime;
	private Float maxSpeed;
	private Integer pause;
	private Integer sportTypeId;
	private Integer totalSteps;
}
