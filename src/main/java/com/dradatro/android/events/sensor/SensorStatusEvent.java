/*
 * Priority-3 event that reports a sensor type's current quality level, a numeric quality value and
 * the level it had before.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.sensor.QualityLevel;
import com.dradatro.android.sensor.SensorType;

public class SensorStatusEvent extends Event
{
	
	private SensorType category;
	private QualityLevel quality;
	private float qualityNumeric;
	private QualityLevel previousQuality;
	
	public SensorStatusEvent(SensorType sensorCategory, QualityLevel quality,
			float qualityNumeric, QualityLevel previousQuality)
	{
		super(Integer.valueOf(3));
		category = sensorCategory;
		this.quality = quality;
		this.qualityNumeric = qualityNumeric;
		this.previousQuality = previousQuality;
	}
	
	@Override
	public String toString()
	{
		// Calls toString on category, quality and previousQuality directly, so all three must be
		// non-null. The result looks like "SensorStatusEvent [sensorCategory=X, quality=Y,
		// previousQuality=Z, qualityNumeric=0.5]".
		StringBuilder builder = new StringBuilder().append("SensorStatusEvent [sensorCategory=")
				.append(category.toString()).append(", quality=")
				.append(quality.toString()).append(", previousQuality=")
				.append(previousQuality.toString())
				.append(", qualityNumeric=").append(qualityNumeric)
				.append("]");
		
		return builder.toString();
	}
	
}
