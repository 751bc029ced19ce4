/*
 * Turns raw step events into processed ones. Each StepEvent's data is cloned and run through the
 * filter chain, which the constructor seeds with a StepFilter of the given sensitivity. When a
 * sample survives the filters, it is wrapped together with the original event and fired
 * asynchronously. start and stop do nothing; work happens only when events reach processEvent.
 */
package com.dradatro.android.sensor.step;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.SensorEvent;
import com.dradatro.android.events.sensor.StepEvent;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.StepData;

import java.util.ArrayList;
import java.util.List;

public final class StepEventProcessor extends SensorController {
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    protected final long processEvent(SensorEvent sensorEvent, SensorSource source, SensorType type) {
        StepEvent e = (StepEvent) sensorEvent;
        long lastTimestamp = this.lastDeliveryTimestamp;
        // The filters get a clone rather than the event's own StepData object.
        StepData d = (StepData) e.getStepData().clone();
        // StepFilter returns null for every sample that does not complete a step, so most samples
        // end here with nothing fired.
        d = (StepData) applyFilters(d);
        if (d != null) {
            lastTimestamp = d.getTimestamp();
            ProcessedSensorEvent<StepData> event = new ProcessedSensorEvent<StepData>(e, d);
            EventManager.getInstance().fireAsync(event);
        }
        // Returns the delivered data's timestamp, or the previous lastDeliveryTimestamp unchanged
        // when the sample was filtered out.
        return lastTimestamp;
    }

    public StepEventProcessor(float sensitivity) {
        super(SensorType.STEP, ProcessedSensorEvent.class);
        addFilter(new StepFilter(sensitivity));
        this.source = SensorSource.STEP_ACCELEROMETER;
    }

    @Override
    public final List<SensorSource> getSources() {
        final List<SensorSource> sources = new ArrayList<SensorSource>();
        sources.add(SensorSource.STEP_ACCELEROMETER);
        return sources;
    }
}
