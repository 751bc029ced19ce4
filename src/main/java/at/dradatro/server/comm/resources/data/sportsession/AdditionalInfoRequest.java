package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;

/**
 * What the user added to a session: feeling, surface, weather, temperature, heart rates and a note.
 */
@Getter
@Setter
public class AdditionalInfoRequest {
	private Integer feelingId;
	private Integer surfaceId;
	private Integer weatherId;
	private Float temperature;
	private Integer pulseAvg;
	private Integer pulseMax;
	private String notes;
}
