/*
 * Builds the single STEP entry: one step sensor feeding one StepEventProcessor, returned as type
 * to controller to sensor list. The processor's sensitivity is read from the general settings when
 * this method runs. Because it is passed as a primitive float, changing the setting later affects
 * only processors built by later calls.
 */
package com.dradatro.android.pedometer.sensors;

import android.content.Context;

import com.dradatro.android.events.sensor.StepEvent;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensor.BaseSensor;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorListener;
import com.dradatro.android.sensor.SensorProvider;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensor.step.StepEventProcessor;
import com.dradatro.android.sensor.step.StepSensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StepSensorProvider
  implements SensorProvider
{
  @Override
  public final Map<SensorType, Map<SensorController<?, ?, ?>, List<BaseSensor<?>>>> createControllers(Context paramContext, SensorListener paramSensorListener)
  {
    Map localObject1 = new HashMap();
    new HashMap();
    new ArrayList();
    List localList1 = new ArrayList();
    BaseSensor<StepEvent> localStepSensor = new StepSensor(paramContext);
    StepEventProcessor localStepEventProcessor = new StepEventProcessor(PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().sensitivity.get().floatValue());
    // The processor is bound to the sensor's source and timeout before it subscribes to the
    // sensor's events.
    localStepEventProcessor.setSource(localStepSensor.getSource(), Integer.valueOf(localStepSensor.getTimeout()));
    localStepSensor.subscribe(localStepEventProcessor);
    localList1.add(localStepSensor);
    HashMap localHashMap = new HashMap();
    localHashMap.put(localStepEventProcessor, localList1);
    localObject1.put(SensorType.STEP, localHashMap);
    return localObject1;
  }
}
