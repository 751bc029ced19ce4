package com.dradatro.android.pedometer.statistics;

/**
 * A step total for a specific time frame.
 */
public final class StepTotals {
	private int steps = 0;
	private long startTime = 0;
	private long endTime = 0;
	private int frequency = 0;

	private int maxSteps = 0;
	private int minSteps = 0;
	private int totalCount = 0;

	/**
	 * @return the steps
	 */
	public final int getSteps() {
		return steps;
	}
	/**
	 * @param steps the steps to set
	 */
	public final void setSteps(int steps) {
		this.steps = steps;
	}
	/**
	 * @return the startTime
	 */
	public final long getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return the endTime
	 */
	public final long getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	/**
	 * @return the frequency
	 */
	public final int getFrequency() {
		return frequency;
	}
	/**
	 * @param frequency the frequency to set
	 */
	public final void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	
}
