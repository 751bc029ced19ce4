/*
 * Detects steps from the magnitude of three-component samples, scaled to units of gravity, using a
 * state machine with a low and a high threshold. A step counts when the signal first drops below
 * the low threshold and then rises above the high one, at least 300 ms after the previous step.
 * After each excursion, the last three valleys or peaks move the thresholds. On every sample, both
 * thresholds also drift by 4/300 toward or away from each other, depending on the current state.
 */
package com.dradatro.android.sensor.step;

import android.hardware.SensorManager;

import com.dradatro.android.sensor.SensorFilter;
import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensordata.StepData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Detects steps from the acceleration magnitude using adaptive low and high thresholds.
 */
public final class StepFilter extends SensorFilter {
	/**
	 * magnitude is the latest sample in units of g; peakValue and valleyValue hold the extreme of
	 * the current excursion above high or below low.
	 */
	private double lowThreshold, highThreshold, magnitude, peakValue, valleyValue;
	private float sensitivity;
	/**
	 * Set when the signal dips below lowThreshold and consumed by the next rise above
	 * highThreshold, so a step needs a valley followed by a peak.
	 */
	private boolean stepPending;
	private double baseline;
	private PedometerStatus status;
	private Date lastStepTime;
	/**
	 * Each list holds at most the three most recent extremes, oldest first, because index 0 is
	 * removed when a fourth is added.
	 */
	private List<Double> valleys, peaks;
	SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
	File logFile;
	private final boolean debugEnabled = false;

	public StepFilter(float sensitivity) {
		this.sensitivity = sensitivity;
		// Example with sensitivity 0.4: low = 0.7 - 0.1 = 0.6, high = 1.3 + 0.1 = 1.4, and
		// baseline = 1.0 + 0.45 = 1.45.
		lowThreshold = 0.7 - this.sensitivity / 4;
		highThreshold = 1.3 + this.sensitivity / 4;
		baseline = 1.0 + (this.sensitivity + 0.05F);
		status = PedometerStatus.PedometerStatusNormal;
		stepPending = false;
		lastStepTime = new Date();
		valleys = new ArrayList<Double>();
		peaks = new ArrayList<Double>();

		if (debugEnabled) {
			logFile = new File("sdcard/stepfilter_" + dateFormat.format(new Date()) + ".csv");
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public final SensorData apply(SensorData sensorData) {
		StepData d = (StepData) sensorData;
		if (d != null) {
			float x = d.getCadence();
			float y = d.getStrideLength();
			float z = d.getStepSpeed();
			// Dividing by SensorManager.GRAVITY_EARTH expresses the magnitude in g, so a device at
			// rest reads about 1.0.
			final double magnitude = (float) Math.sqrt(x * x + y * y + z * z);
			this.magnitude = magnitude / SensorManager.GRAVITY_EARTH;

			boolean hasStep = false;
			if (status == PedometerStatus.PedometerStatusNormal) {
				if (this.magnitude < lowThreshold) {
					status = PedometerStatus.PedometerStatusPositive;
					stepPending = true;
				} else if (this.magnitude > highThreshold) {
					status = PedometerStatus.PedometerStatusNegative;
					if (stepPending) {
						stepPending = false;
						Date now = new Date();
						// A rise within 300 ms of the last counted step still clears stepPending,
						// so that swing is never counted.
						if (now.getTime() - lastStepTime.getTime() > 300) {
							lastStepTime = new Date();
							hasStep = true;

						}
					}
				}
			} else if (status == PedometerStatus.PedometerStatusPositive) {
				if (this.magnitude < lowThreshold) {
					if (this.magnitude < valleyValue) {
						valleyValue = this.magnitude;
					}
				} else {
					if (this.magnitude > highThreshold) {
						status = PedometerStatus.PedometerStatusNegative;
						if (stepPending) {
							stepPending = false;
							Date now = new Date();
							if (now.getTime() - lastStepTime.getTime() > 300) {
								lastStepTime = new Date();
								hasStep = true;
							}
						}
					} else {
						status = PedometerStatus.PedometerStatusNormal;
					}

					// A valleyValue of 5 marks that no valley was recorded since the last reset,
					// and it is not added to the list.
					if (valleyValue != 5) {
						valleys.add(valleyValue);
						if (valleys.size() > 3) {
							valleys.remove(0);
						}
					}

					if (valleys.size() > 2) {
						// Weights favour the newest valley, e.g. valleys 0.5, 0.6, 0.7 give 0.1 +
						// 0.18 + 0.35 = 0.63, and then lowThreshold = 0.63 * 0.65 + 0.315 =
						// 0.7245.
						double wtdValleyAvg = valleys.get(0) * 0.2 + valleys.get(1) * 0.3 + valleys.get(2) * 0.5;
						// Once lowThreshold is above 1 g, the offset is tied to highThreshold
						// instead, e.g. an average of 0.63 with high 1.4 gives 0.4095 + 0.455 =
						// 0.8645.
						if (lowThreshold > 1) {
							lowThreshold = (wtdValleyAvg * 0.65 + (0.35 * (highThreshold - 0.1)));
						} else {
							lowThreshold = (wtdValleyAvg * 0.65 + 0.315);
						}
					}
					valleyValue = 5;
				}
			} else if (status == PedometerStatus.PedometerStatusNegative) {
				if (this.magnitude > highThreshold) {
					if (this.magnitude > peakValue) {
						peakValue = this.magnitude;
					}
				} else {
					if (this.magnitude < lowThreshold) {
						status = PedometerStatus.PedometerStatusPositive;
						stepPending = true;
					}
					// A magnitude exactly equal to either threshold matches neither test, so the
					// state stays Negative.
					if (this.magnitude > lowThreshold && this.magnitude < highThreshold) {
						status = PedometerStatus.PedometerStatusNormal;
					}

					if (peakValue != 1) {
						peaks.add(peakValue);

						if (peaks.size() > 3) {
							peaks.remove(0);
						}
					}

					if (peaks.size() > 2) {
						// Example: peaks 1.5, 1.6, 1.7 give 0.3 + 0.48 + 0.85 = 1.63, and
						// highThreshold = 1.63 * 0.65 + 0.385 = 1.4445.
						double wtdPeakAvg = peaks.get(0) * 0.2 + peaks.get(1) * 0.3 + peaks.get(2) * 0.5;
						highThreshold = (wtdPeakAvg * 0.65 + (0.385));
					}

					peakValue = 1;
				}

			}

			// Outside a valley, low creeps up by 4/300 per sample but never above high minus
			// sensitivity; inside a valley it falls without limit. The drift is per sample, so its
			// speed follows the sensor's delivery rate.
			if (status != PedometerStatus.PedometerStatusPositive) {
				if (lowThreshold < (highThreshold - sensitivity)) {
					lowThreshold += 4.0 / 300.0;
					if (lowThreshold > (highThreshold - sensitivity)) {
						lowThreshold = highThreshold - sensitivity;
					}
				}
			} else {
				lowThreshold -= 4.0 / 300.0;
			}

			// Outside a peak, high decays toward baseline and drags low down to keep the
			// sensitivity gap; inside a peak it keeps rising.
			if (status != PedometerStatus.PedometerStatusNegative) {
				if (highThreshold > baseline) {
					highThreshold -= 4.0 / 300.0;
					if (highThreshold < baseline) {
						highThreshold = baseline;
					}

					if (lowThreshold > (highThreshold - sensitivity)) {
						lowThreshold = highThreshold - sensitivity;
					}

				}
			} else {
				highThreshold += 4.0 / 300.0;
			}

			if (debugEnabled) {
				StringBuilder debugString = new StringBuilder();
				debugString.append(Calendar.getInstance().getTimeInMillis()).append(",");
				debugString.append(x).append(",");
				debugString.append(y).append(",");
				debugString.append(z).append(",");
				// The local magnitude is the raw value before division by gravity, unlike
				// this.magnitude.
				debugString.append(magnitude).append(",");
				debugString.append(lowThreshold).append(",");
				debugString.append(highThreshold).append(",");
				debugString.append(hasStep ? "1" : "0");
				try {
					BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
					writer.append(debugString.toString());
					writer.newLine();
					writer.close();
				} catch (IOException e) {

				}
			}

			if (hasStep) {
				// The same StepData object that came in is returned only on a counted step; every
				// other sample yields null.
				return d;
			}

		}
		return null;
	}

	@Override
	public final void setState(boolean active, boolean shouldBeConnected) {
	}
}
