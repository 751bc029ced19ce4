/*
 * Supplies the type-to-controller-to-sensors map that SensorManager2 runs, given a context and a
 * listener.
 */
package com.dradatro.android.sensor;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface SensorProvider {
	Map<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>> createControllers(Context context, SensorListener listener);
}
