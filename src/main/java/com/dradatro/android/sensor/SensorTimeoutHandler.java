/*
 * Runs each sensor's timeout check on a looper thread and decides whether to wait again, restart
 * the controller, or give up on the sensor. The message object is the controller and `what` is the
 * sensor's index in that controller's sensor list. The list comes from the manager's `controllers`
 * map, keyed first by sensor type and then by controller. `arg1 == 1` marks an interrupted
 * timeout, and `arg2` picks the reconnect delay. When a sensor times out, its quality is reset, it
 * is disconnected, a reconnect is posted, and the controller either restarts or falls back to the
 * preceding source.
 */
package com.dradatro.android.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradatro.android.common.util.logging.AppLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SensorTimeoutHandler extends Handler
{
    final SensorManager2 manager;

    SensorTimeoutHandler(final SensorManager2 sensorManager2, final Looper looper)
    {
        super(looper);
        manager = sensorManager2;
    }

    @Override
    public final void handleMessage(final Message message)
    {
        final SensorController controller = (SensorController)message.obj;
        // The sensor list belongs to this controller inside the map entry for its sensor type;
        // `what` indexes into it.
        final List list = (List)((Map)manager.controllers.get(controller.getSensorType())).get(message.obj);
        final BaseSensor baseSensor = (BaseSensor)list.get(message.what);
        // An `arg1` of 1 means the pending timeout was interrupted, so the wait simply starts
        // over.
        final boolean b = message.arg1 == 1;
        AppLogger.warn("timeout", "handle message is called for source type: " + baseSensor.getSource());
        if (b)
        {
            AppLogger.warn("timeout", "interrupted timeout");
            // Pending messages with the same index and controller are removed first, so only one
            // timeout per sensor stays queued. The new message carries `arg1` 0, so it is judged
            // normally when it fires.
            manager.timeoutHandler.removeMessages(list.indexOf(baseSensor), message.obj);
            final Message obtainMessage = manager.timeoutHandler.obtainMessage(list.indexOf(baseSensor), 0, 0, message.obj);
            manager.timeoutHandler.sendMessageDelayed(obtainMessage, baseSensor.getTimeout());
        }
        else if (controller.isTimedOut((baseSensor.isPollable() ? manager.lastTimestamp : System.currentTimeMillis())))
        {
            AppLogger.warn("timeout", "Sensor has timed out: " + baseSensor.getSource());
            // This reduces to "pollable and the location is not up to date within the sensor's
            // timeout". In that case the controller is restarted and watched again instead of
            // being disconnected.
            if (baseSensor.isPollable() && (!baseSensor.isPollable() || !manager.isLocationUpToDate(baseSensor.getTimeout(), manager.lastTimestamp)))
            {
                AppLogger.warn("timeout", "Sensor is location dependent or location is not available: " + baseSensor.getSource());
                controller.start();
                manager.scheduleTimeout(controller, list, baseSensor);
            }
            else
            {
                SensorController.resetQuality(baseSensor);
                // A quality transition is only started if none is being observed already, so
                // repeated timeouts do not stack up quality messages.
                if (!baseSensor.getQuality().isObserving())
                {
                    AppLogger.info(manager.tag, "Sensor has timed out. start quality transition. type: " + baseSensor.getSource() + " state: " + baseSensor.getQuality().getReported().toString() + " , observation state: " + baseSensor.getQuality().getCurrent().toString() + " delay: " + SensorManager2.DEFAULT_DELAY_MS);
                    baseSensor.getQuality().setObserving(true);
                    manager.qualityHandler.sendMessageDelayed(manager.qualityHandler.obtainMessage(0, baseSensor), SensorManager2.DEFAULT_DELAY_MS.intValue());
                }
                manager.disconnectSensor(baseSensor.getTrigger(), controller, list, baseSensor);
                final int arg2 = message.arg2;
                final List<Integer> capabilities = baseSensor.getCapabilities();
                int n;
                // `arg2` is clamped to the last capability index. For example, a sensor whose
                // capabilities are [0] with `arg2` 2 gets n = 0, so the reconnect is posted with a
                // 0 ms delay.
                if (arg2 >= capabilities.size())
                {
                    n = capabilities.size() - 1;
                }
                else
                {
                    n = arg2;
                }
                final Message obtainMessage2 = manager.controllerReconnectHandler.obtainMessage(0, baseSensor);
                manager.controllerReconnectHandler.sendMessageDelayed(obtainMessage2, (long)(int)capabilities.get(n));
                AppLogger.error(manager.tag, "post reconnect message with interval for " + capabilities.get(n) + " for sensorType:" + baseSensor.getSource().toString());
                final SensorSource source = controller.getSource();
                final List<SensorSource> sources = controller.getSources();
                final int indexOf = sources.indexOf(source);
                // An index of 0 (the first source) or -1 (the source is not listed) leaves nothing
                // to fall back to, so the controller restarts.
                if (indexOf <= 0) {
                    controller.restart();
                } else {
                    // fall back to the preceding source and connect its sensor
                    final SensorSource sensorSource = sources.get(indexOf - 1);
                    final SensorManager2 manager2 = manager;
                    // The controller switches to the preceding source and takes the timeout of the
                    // sensor found for that source in this list.
                    controller.setSource(sensorSource, Integer.valueOf(SensorManager2.findSensor(sensorSource, list).getTimeout()));
                    final Iterator iterator = list.iterator();
                    // Only the first sensor in the list with the fallback source is connected; if
                    // none matches, the loop ends without connecting anything.
                    do {
                        if (!iterator.hasNext()) break;
                        final BaseSensor baseSensor2 = (BaseSensor)iterator.next();
                        if (baseSensor2.getSource() == sensorSource) {
                            manager.connectSensor(baseSensor2.getTrigger(), controller, list, baseSensor2);
                            break;
                        }
                    } while (true);
                }
            }
        }
        else {
            AppLogger.warn("timeout", "Sensor value is available: " + baseSensor.getSource());
            // The sensor still delivers values, so the next timeout check is scheduled.
            manager.scheduleTimeout(controller, list, baseSensor);
        }
    }
}
