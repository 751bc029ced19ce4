/*
 * Measures active session time from wall-clock milliseconds. start records the start time and
 * schedules SessionTimerTask once a second, pause and resume accumulate paused intervals, and
 * getDuration subtracts them from elapsed time. getPauseTime includes an ongoing pause up to now.
 * A startTime of 0 means stopped: start ignores calls while running, and stop resets every
 * counter.
 */
package com.dradatro.android.pedometer.session;

import java.util.Timer;
import java.util.TimerTask;

public final class SessionTimer
{
  long startTime;
  long pauseStartTime;
  int totalPauseTime;
  boolean paused = false;
  private Timer timer;
  private TimerTask timerTask;
  
  public final void start()
  {
    if (this.startTime == 0L)
    {
      this.startTime = System.currentTimeMillis();
      this.totalPauseTime = 0;
      this.paused = false;
      this.timerTask = new SessionTimerTask(this);
      this.timer = new Timer();
      // The first tick runs at once, then one runs every 1 000 ms.
      this.timer.scheduleAtFixedRate(this.timerTask, 0L, 1000L);
    }
  }
  
  public final void stop()
  {
    if (this.startTime != 0L)
    {
      this.paused = false;
      this.timerTask.cancel();
      if (this.timer != null) {
        this.timer.cancel();
      }
      this.startTime = 0L;
      this.totalPauseTime = 0;
      this.pauseStartTime = 0L;
    }
  }
  
  public final void pause()
  {
    if (!this.paused)
    {
      this.paused = true;
      this.pauseStartTime = System.currentTimeMillis();
    }
  }
  
  public final void resume()
  {
    if (this.paused)
    {
      this.paused = false;
      // Example: paused at 10 000 and resumed at 13 500 adds 3 500 ms.
      this.totalPauseTime = ((int)(this.totalPauseTime + (System.currentTimeMillis() - this.pauseStartTime)));
      this.pauseStartTime = 0L;
    }
  }
  
  public final int getDuration()
  {
    return (int)(System.currentTimeMillis() - this.startTime - getPauseTime());
  }
  
  public final int getPauseTime()
  {
    if (this.paused) {
      return (int)(this.totalPauseTime + System.currentTimeMillis() - this.pauseStartTime);
    }
    return this.totalPauseTime;
  }
  
  public final long getStartTime()
  {
    return this.startTime;
  }
}
