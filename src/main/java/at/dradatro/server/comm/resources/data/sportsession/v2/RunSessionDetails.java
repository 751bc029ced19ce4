/*
 * Data holder for a run session's details, with Lombok generating a getter and setter for every
 * field except manual. That field gets only a Lombok setter and the hand-written isManual
 * accessor.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;
import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceDataFloat;
import at.dradatro.server.comm.resources.data.sportsession.part.CadenceTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.GpsTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.TraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RunSessionDetails {
	private Integer id;
	private Integer sportTypeId;
	private Integer distance;
	private Integer duration;
	private Long startTime;
	private Long endTime;
	private Integer calories;
	private Integer elevationGain;
	private Integer elevationLoss;
	/**
	 * Suppressing Lombok's getter leaves isManual as the only read accessor; without NONE, Lombok
	 * would add getManual alongside it.
	 */
	@Getter(AccessLevel.NONE)
	private Boolean manual;
	private Integer sportDeviceId;
	private Boolean edited;
	private Long updatedAt;
	private Integer wheelCircumference;
	private GpsTraceData gpsData;
	private AvgMaxTraceData heartRateData;
	private CadenceTraceData cadenceData;
	private AdditionalInfoRequest additionalInfoData;
	private StepTraceData stepRateData;
	private AvgMaxTraceDataFloat speedData;
	private CheeringSummary cheeringSummary;
	private TraceData elevationData;
	private Integer pause;
	private Boolean liveTrackingEnabled;
	private Integer gpsElevationGain;
	private Integer gpsElevationLoss;
	private String routeId;
	
	/**
	 * Returns the boxed Boolean unchanged, so the result is null when manual was never set, and
	 * using it directly as an if condition then throws NullPointerException.
	 */
	public Boolean isManual() {
		return manual;
	}
}
