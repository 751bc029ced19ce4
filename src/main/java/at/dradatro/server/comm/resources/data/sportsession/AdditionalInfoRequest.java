/*
 * Optional session details: feeling, surface and weather ids, temperature, notes, and average and
 * maximum pulse. Each is a wrapper so it can stay null.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;

/**
 * Server bean: the additional infos of a sport session.
 */
@Setter
@Getter
public class AdditionalInfoRequest {
	private Integer feelingId;
	private Integer surfaceId;
	private Integer weatherId;
	private Float temperature;
	private String notes;
	private Integer pulseAvg;
	private Integer pulseMax;
}
