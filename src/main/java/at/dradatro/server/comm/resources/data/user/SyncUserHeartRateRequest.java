/*
 * Carries a batch of heart-rate sync items plus an optional time window given by dateFrom and
 * dateTo; the no-argument constructor leaves all three null, and the other sets only the list.
 */
package at.dradatro.server.comm.resources.data.user;

import java.util.Vector;

public class SyncUserHeartRateRequest {
	private Vector<UserHeartRateSyncRequestItem> heartRateMeasurements;
	private Long dateFrom;
	private Long dateTo;
	
	public SyncUserHeartRateRequest() {}
	
	public SyncUserHeartRateRequest(
			Vector<UserHeartRateSyncRequestItem> heartRateMeasurements) {
		// The caller's Vector is stored by reference, here and in the setter, so later changes
		// made through the caller's reference show through.
		this.heartRateMeasurements = heartRateMeasurements;
	}

	public void setHeartRateMeasurements(
			Vector<UserHeartRateSyncRequestItem> heartRateMeasurements) {
		this.heartRateMeasurements = heartRateMeasurements;
	}

	public Vector<UserHeartRateSyncRequestItem> getHeartRateMeasurements() {
		return heartRateMeasurements;
	}

	public void setDateFrom(Long dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Long getDateFrom() {
		return dateFrom;
	}

	public void setDateTo(Long dateTo) {
		this.dateTo = dateTo;
	}

	public Long getDateTo() {
		return dateTo;
	}

}
