package at.dradatro.server.comm.resources.data.sportsession;

import lombok.Getter;
import lombok.Setter;

/**
 * Further figures of an uploaded session (format 1).
 */
@Getter
@Setter
public class ExtendedSportSessionData {
	private Integer totalSteps;
}
