/*
 * Runs once a second on the Timer thread and skips ticks while paused. It fires a SessionTimeEvent
 * with the scheduled tick time and the active time, which is the tick minus start and accumulated
 * pauses.
 */
package com.dradatro.android.pedometer.session;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.events.sensor.SessionTimeEvent;

import java.util.TimerTask;

final class SessionTimerTask
  extends TimerTask
{
  final SessionTimer owner;
  
  SessionTimerTask(SessionTimer paramSessionTimer)
  {
    this.owner = paramSessionTimer;
  }
  
  @Override
  public final void run()
  {
    if (!this.owner.paused)
    {
      long l1 = scheduledExecutionTime();
      long l2 = l1 - this.owner.startTime - this.owner.totalPauseTime;
      EventManager.getInstance().fire(new SessionTimeEvent(l1, l2));
    }
  }
}
