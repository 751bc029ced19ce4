/*
 * Mutable parameter holder with twelve Integer fields and one String field, each exposed by a
 * plain getter and setter that store and return the value unchanged. No setter checks ranges or
 * relations between fields. For example, repetitionsToGo is not kept consistent with repetitions
 * or goal here, so callers must keep any such rule themselves.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class SocialMediaPostActivityParameters {
	
	/**
	 * All numeric fields are boxed Integers, so each starts as null and stays null until its
	 * setter runs. Unboxing an unset getter result into an int throws NullPointerException.
	 */
	private Integer trainingDay;
	
	private Integer trainingDaysTotal;
	
	private Integer level;
	
	private Integer sportTypeId;
	
	private Integer goal;
	
	private Integer record;
	
	private Integer repetitions;
	
	private Integer repetitionsToGo;
	
	private Integer repetitionsPerDay;
	
	private Integer duration;
	
	/**
	 * month and year are stored as two independent numbers, and nothing here limits their range or
	 * checks them together.
	 */
	private Integer month;
	
	private Integer year;
	
	/**
	 * The only non-numeric field; any string, including empty or null, is stored as given.
	 */
	private String badgeName;

	public Integer getTrainingDay() {
		return trainingDay;
	}

	public void setTrainingDay(Integer trainingDay) {
		this.trainingDay = trainingDay;
	}

	public Integer getTrainingDaysTotal() {
		return trainingDaysTotal;
	}

	public void setTrainingDaysTotal(Integer trainingDaysTotal) {
		this.trainingDaysTotal = trainingDaysTotal;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	public Integer getGoal() {
		return goal;
	}

	public void setGoal(Integer goal) {
		this.goal = goal;
	}

	public Integer getRecord() {
		return record;
	}

	public void setRecord(Integer record) {
		this.record = record;
	}

	public Integer getRepetitions() {
		return repetitions;
	}

	public void setRepetitions(Integer repetitions) {
		this.repetitions = repetitions;
	}

	public Integer getRepetitionsToGo() {
		return repetitionsToGo;
	}

	public void setRepetitionsToGo(Integer repetitionsToGo) {
		this.repetitionsToGo = repetitionsToGo;
	}

	public Integer getRepetitionsPerDay() {
		return repetitionsPerDay;
	}

	public void setRepetitionsPerDay(Integer repetitionsPerDay) {
		this.repetitionsPerDay = repetitionsPerDay;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public String getBadgeName() {
		return badgeName;
	}

	public void setBadgeName(String badgeName) {
		this.badgeName = badgeName;
	}
}
