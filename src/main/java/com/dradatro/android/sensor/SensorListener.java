/*
 * Lets a sensor report a new reading, either directly or with a delivery timestamp.
 */
package com.dradatro.android.sensor;

public interface SensorListener
{
    void onSensorUpdate(BaseSensor<?> sensor);

    void onSensorUpdateDelayed(BaseSensor<?> sensor, long l);
}
