/*
 * Holds one body measurement as a plain bean: weight, fat ratio, heart rate, type, feeling, notes,
 * temperature, duration and a GPS location, each with a getter/setter pair. Every field is a
 * reference type, so any of them can stay null when that value was not recorded. Nothing here
 * checks ranges or units.
 */
package at.dradatro.server.comm.resources.data.user;

import com.dradatro.android.data.GpsCoordinate;

public class MeasureData {
			
	private Float weight;
	private Float fatRatio;
	private Integer heartRate;
	/**
	 * measurementType and feelingId are plain integers, and nothing in this class maps them to
	 * names or checks them.
	 */
	private Integer measurementType;
	private Integer feelingId;
	private String notes;
	private Float temperature;
	
	private Integer measurementDuration;
	private GpsCoordinate location;

	public Float getWeight() {
		return weight;
	}
		
	public void setWeight(Float weight) {
		this.weight = weight;
	}
	
	public Float getFatRatio() {
		return fatRatio;
	}
	
	public void setFatRatio(Float fatRatio) {
		this.fatRatio = fatRatio;
	}
	
	public Integer getHeartRate() {
		return heartRate;
	}
	
	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public Integer getFeelingId() {
		return feelingId;
	}
	
	public void setFeelingId(Integer feelingId) {
		this.feelingId = feelingId;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public Float getTemperature() {
		return temperature;
	}
	
	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}
	
	public Integer getMeasurementType() {
		return measurementType;
	}
	
	public void setMeasurementType(Integer measurementType) {
		this.measurementType = measurementType;
	}
	
	public Integer getMeasurementDuration() {
		return measurementDuration;
	}
	
	public void setMeasurementDuration(Integer measurementDuration) {
		this.measurementDuration = measurementDuration;
	}
	
	public GpsCoordinate getLocation() {
		return location;
	}
	
	public void setLocation(GpsCoordinate location) {
		this.location = location;
	}
	
	@Override
	public String toString() {
		// Joins all nine fields into one line, and a null field prints as the text "null" because
		// that is how string concatenation renders null.
		return "MeasureData [weight=" + weight + ", fatRatio=" + fatRatio
				+ ", heartRate=" + heartRate + ", measurementType="
				+ measurementType + ", feelingId=" + feelingId + ", notes="
				+ notes + ", temperature=" + temperature
				+ ", measurementDuration=" + measurementDuration
				+ ", location=" + location + "]";
	}
}
