/*
 * Upload body of one session: start and end time, distance, duration, calories, pause, sport type,
 * an old session id, two sets of elevation figures, the additional info and the step trace.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import lombok.Getter;
import lombok.Setter;
import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;

/**
 * Server bean: the session upload request.
 */
@Setter
@Getter
public class RunSessionUploadRequest {
	private Long startTime;
	private Long endTime;
	private Integer distance;
	private Integer duration;
	private Integer calories;
	private Integer pause;
	private Integer sportTypeId;
	private Integer oldSessionId;
	private Integer elevationGain;
	private Integer elevationLoss;
	/**
	 * The GPS elevation pair is carried apart from elevationGain and elevationLoss, so the two
	 * sets must not be swapped.
	 */
	private Integer gpsElevationGain;
	private Integer gpsElevationLoss;
	private AdditionalInfoRequest additionalInfoData;
	/**
	 * stepRateData uses the v2 StepTraceData with zones, not the part.StepTraceData class.
	 */
	private StepTraceData stepRateData;
}
