package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;

import lombok.Getter;
import lombok.Setter;

/**
 * A stored session to upload; oldSessionId names the server copy it replaces.
 */
@Getter
@Setter
public class RunSessionUploadRequest {
	private Long startTime;
	private Long endTime;
	private Integer distance;
	private Integer duration;
	private Integer sportTypeId;
	private Integer oldSessionId;
	private Integer pause;
	private Integer calories;
	private Integer elevationGain;
	private Integer elevationLoss;
	private Integer gpsElevationGain;
	private Integer gpsElevationLoss;
	private AdditionalInfoRequest additionalInfoData;
	private StepTraceData stepRateData;
}
