/*
 * Upload request for a run session, with Lombok generating a getter and setter for every field. It
 * adds one derived length and a toString that prints all fields.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.StepTraceData;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RunSessionUploadRequest {
	private Long startTime;
	private Long endTime;
	private Integer distance;
	private Integer duration;
	private Integer sportTypeId;
	private Integer oldSessionId;
	private Float maxSpeed;
	
	private Integer pause;
	private String gpsTrace;
	private Integer calories;
	
	private AvgMaxTraceData heartRateData;
	private AdditionalInfoRequest additionalInfoData;
	private StepTraceData stepRateData;
	private ExtendedSportSessionData extendedData;
	
	/**
	 * Returns 0 when gpsTrace is null, so callers can size or log the trace without a null check.
	 * An empty string also gives 0.
	 */
	public int getGpsTraceStringLength() {
		return gpsTrace == null ? 0 : gpsTrace.length();
	}

	@Override
	public String toString() {
		// Includes the full gpsTrace string and each nested object's own toString output, so the
		// result grows with the trace length.
		return "RunSessionUploadRequest [startTime=" + startTime + ", endTime=" + endTime + ", distance=" + distance
				+ ", duration=" + duration + ", sportTypeId=" + sportTypeId + ", oldSessionId=" + oldSessionId
				+ ", maxSpeed=" + maxSpeed + ", pause=" + pause + ", gpsTrace=" + gpsTrace + ", calories=" + calories
				+ ", heartRateData=" + heartRateData + ", additionalInfoData=" + additionalInfoData + ", stepRateData="
				+ stepRateData + ", extendedData=" + extendedData + "]";
	}
}
