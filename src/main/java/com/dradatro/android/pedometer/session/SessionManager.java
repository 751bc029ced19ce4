/*
 * Drives a walking session. Start, pause, resume and stop calls move SessionTimer and the shared
 * CurrentSessionViewModel through their states and persist progress through SessionContentManager.
 * Each step event is stamped with the current totals and buffered until the required run of
 * consecutive steps is met, then recorded. Recording feeds two ten-entry timestamp windows that
 * yield speed, steps per minute and a frequency-dependent step length, and it passes the timestamp
 * to the calorie calculator, whose results return through onCaloriesCalculated. SessionHandler
 * shares pendingSteps and consecutiveStepsReached, and startSession must run first because it
 * loads the step-length and streak settings.
 */
package com.dradatro.android.pedometer.session;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.ReceiveRemainingSensorValuesEvent;
import com.dradatro.android.events.sensor.SessionTimeEvent;
import com.dradatro.android.pedometer.activities.AdditionalInfoActivity;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.analytics.PedometerTracking;
import com.dradatro.android.pedometer.events.system.PauseSessionEvent;
import com.dradatro.android.pedometer.events.system.ResumeSessionEvent;
import com.dradatro.android.pedometer.events.system.SessionStartedEvent;
import com.dradatro.android.pedometer.events.system.StartSessionEvent;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.viewmodel.CurrentSessionViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerSettingsViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensordata.StepData;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager
  implements CaloriesListener
{
  /**
   * Active session time, taken from SessionTimer.getDuration, at the moment the screen last went
   * off; onScreenOn compares against it.
   */
  private long screenOffTime;
  /**
   * Counts every incoming unpaused step since the last onScreenOff, whether the step was buffered
   * or recorded.
   */
  private int stepsSinceScreenOff;
  private final SessionTimer sessionTimer;
  final CurrentSessionViewModel sessionViewModel;
  /**
   * Timestamps of the last ten recorded steps, oldest first; speed needs at least three of them.
   */
  private List<Long> speedTimestamps;
  private List<Long> frequencyTimestamps;
  /**
   * Steps of the current streak, shared with SessionHandler; it keeps growing after the threshold
   * is reached and is emptied only when the streak times out or lists are reinitialised.
   */
  List<StepData> pendingSteps;
  /**
   * Required streak length from settings: 1 records every step immediately, and 0 lets the very
   * first step pass because any size meets it.
   */
  private int consecutiveStepsRequired;
  boolean consecutiveStepsReached = false;
  private final Context context;
  private NotificationManager notificationManager;
  private float defaultStepLength;
  private float currentStepLength;
  /**
   * Uses the default Handler constructor, so delayed messages run on the Looper of the thread that
   * builds this SessionManager.
   */
  private final Handler handler = new SessionHandler(this);
  private final CaloriesCalculator sessionStatsTracker;
  
  public SessionManager(Context paramContext)
  {
    this.context = paramContext;
    this.notificationManager = ((NotificationManager)paramContext.getSystemService("notification"));
    this.sessionTimer = new SessionTimer();
    // The calorie calculator reports back to this object through CaloriesListener.
    this.sessionStatsTracker = new CaloriesCalculator(this);
    this.sessionViewModel = PedometerViewModel.getInstance().getCurrentSessionViewModel();
    initLists();
  }
  
  public final void resetSession()
  {
    this.sessionViewModel.resetValues();
  }
  
  final void initLists()
  {
    this.speedTimestamps = new ArrayList(10);
    this.frequencyTimestamps = new ArrayList(10);
    this.pendingSteps = new ArrayList();
  }
  
  public final void onSensorValueReceived(ProcessedSensorEvent<?> paramProcessedSensorEvent)
  {
    if ((paramProcessedSensorEvent != null) && ((paramProcessedSensorEvent.getDataList() != null) || (paramProcessedSensorEvent.getData() != null)) && (this.sessionViewModel.isSessionRunning()))
    {
      switch (paramProcessedSensorEvent.getCategory())
      {
      case STEP:
        StepData localStepData = (StepData)paramProcessedSensorEvent.getData();
        paramProcessedSensorEvent.getData().getTimestamp();
        if ((this.sessionViewModel.isSessionRunning()) && (!this.sessionViewModel.isSessionPaused()))
        {
          // Step duration is session-relative and excludes pauses: start 1 000 000, paused 5 000,
          // step at 1 012 000 gives 7 000 ms, cast to int.
          long l = this.sessionTimer.getStartTime() + this.sessionTimer.getPauseTime();
          int i = (int)(localStepData.getTimestamp() - l);
          // Totals are snapshotted before this step is counted, so every step in a buffered streak
          // stores the same step count.
          localStepData.setStepCount(this.sessionViewModel.getStepCount());
          localStepData.setStepFrequency(this.sessionViewModel.getStepFrequency());
          localStepData.setDuration(i);
          localStepData.setDistance(this.sessionViewModel.getDistance());
          this.pendingSteps.add(localStepData);
          this.sessionViewModel.setConductiveStepCount(this.pendingSteps.size());
          this.stepsSinceScreenOff += 1;
          // steps are only counted once enough consecutive steps were collected
          if ((!this.consecutiveStepsReached) && (this.consecutiveStepsRequired != 1))
          {
            // With 5 required, steps one to four wait in pendingSteps and the fifth replays all
            // five through onStepRecorded, raising the count by five at once; later steps go
            // straight to the else branch.
            if (this.pendingSteps.size() >= this.consecutiveStepsRequired)
            {
              for (StepData localPendingStep : this.pendingSteps) {
                onStepRecorded(localPendingStep);
              }
              this.consecutiveStepsReached = true;
            }
          }
          else
          {
            onStepRecorded(localStepData);
          }
          // resets the streak if no further step arrives within 3 seconds
          this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, this.pendingSteps.get(this.pendingSteps.size() - 1)), 3000L);
        }
        break;
      default:
        break;
      }
    }
  }
  
  public final void startSession(StartSessionEvent paramStartSessionEvent)
  {
    // The timer starts first so getStartTime is valid when stored; start does nothing if the timer
    // is already running.
    this.sessionTimer.start();
    SessionContentManager.getInstance(this.context).startSession(this.sessionTimer.getStartTime(), PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get().longValue(), this.sessionViewModel);
    this.defaultStepLength = PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.get().floatValue();
    this.currentStepLength = this.defaultStepLength;
    // Streak length and step length are read once per session, so setting changes apply from the
    // next start.
    this.consecutiveStepsRequired = PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().consecutiveSteps.get().intValue();
    this.consecutiveStepsReached = false;
    com.dradatro.android.common.util.logging.AppLogger.debug("dradatro.pedometer", "Session default step length: " + this.defaultStepLength);
    this.sessionViewModel.lock();
    this.sessionViewModel.resetValues();
    // Fresh windows and an empty streak, so the previous session's timestamps cannot affect speed
    // or frequency.
    initLists();
    this.sessionViewModel.setSessionPaused(false);
    this.sessionViewModel.setSessionRunning(true);
    this.sessionViewModel.resetMaxStepFrequency();
    this.sessionViewModel.setStartTime(this.sessionTimer.getStartTime());
  }
  
  public final void sessionStarted(SessionStartedEvent paramSessionStartedEvent)
  {
    boolean bool1 = true;
    PedometerSettingsViewModel localSettingsViewModel = PedometerViewModel.getInstance().getSettingsViewModel();
    CurrentSessionViewModel localCurrentSessionViewModel = PedometerViewModel.getInstance().getCurrentSessionViewModel();
    boolean bool2 = localSettingsViewModel.getGeneralSettings().autoUpload.get().booleanValue();
    if (!localSettingsViewModel.getGeneralSettings().isMetric()) {
      bool1 = false;
    }
    float f = localCurrentSessionViewModel.temperature.get().floatValue();
    ApplicationStatus.getInstance().getProjectConfiguration().getTrackingId();
    ApplicationStatus.getInstance().getProjectConfiguration().getTrackingTarget();
    Context localContext = this.context;
    // Tracking receives the auto-upload flag, whether units are metric, and the session's current
    // temperature.
    PedometerTracking.trackSessionStarted(bool2, bool1, f);
    EventReporter.reportEvent("SportSession.Started");
  }
  
  public final void pauseSession(PauseSessionEvent paramPauseSessionEvent)
  {
    this.sessionViewModel.setSessionPaused(true);
    this.sessionTimer.pause();
    // Each pause stores the session and flushes queued steps, so the stored data is current for
    // the whole pause.
    SessionContentManager.getInstance(this.context).updateSession(this.sessionViewModel.internalSessionId.get().intValue(), this.sessionViewModel.getEndTime(), false, this.sessionViewModel);
    SessionContentManager.getInstance(this.context).flushPendingSteps();
    updateNotification();
  }
  
  public final void resumeSession(ResumeSessionEvent paramResumeSessionEvent)
  {
    // Read before resume: while paused, getPauseTime includes the running pause up to now, which
    // is the total that resume then folds into the timer.
    this.sessionViewModel.setPauseTime(this.sessionTimer.getPauseTime());
    this.sessionTimer.resume();
    this.sessionViewModel.setSessionPaused(false);
    updateNotification();
  }
  
  public final void stopSession()
  {
    // Fired before the calorie tracker finishes and the zone statistics are finalised.
    EventManager.getInstance().fire(new ReceiveRemainingSensorValuesEvent());
    this.sessionStatsTracker.finish();
    // Duration and pause time must be read before sessionTimer.stop, which zeroes the start and
    // pause fields.
    int i = this.sessionTimer.getDuration();
    int j = this.sessionViewModel.distance.get().intValue();
    this.sessionViewModel.getSfZonesStatistics().finalizeStatistics(i, j);
    SessionContentManager.getInstance(this.context).saveZoneStats(this.sessionViewModel.getSfZonesStatistics(), this.sessionViewModel.internalSessionId.get().intValue());
    this.sessionViewModel.setPauseTime(this.sessionTimer.getPauseTime());
    this.sessionViewModel.setEndTime(System.currentTimeMillis());
    this.sessionTimer.stop();
    // Empty windows make updateSpeed report 0 and updateStepFrequency report 0, leaving the step
    // length at the 0.85 factor.
    initLists();
    updateSpeed();
    updateStepFrequency();
    this.sessionViewModel.setSessionPaused(false);
    this.sessionViewModel.setSessionRunning(false);
    this.sessionViewModel.unlock();
    Notification localNotification = PedometerViewModel.getInstance().getCurrentSessionViewModel().getNotification(PedometerViewModel.getInstance().getApplicationContext(), AdditionalInfoActivity.class, false);
    // Id 1 replaces the ongoing notification from updateNotification with a final one that opens
    // AdditionalInfoActivity.
    this.notificationManager.notify(1, localNotification);
    SessionContentManager.getInstance(this.context).findLocalSessionId(this.sessionViewModel.internalSessionId.get().intValue());
    ApplicationStatus.getInstance().getProjectConfiguration().getTrackingId();
    ApplicationStatus.getInstance().getProjectConfiguration().getTrackingTarget();
    PedometerTracking.isConfigured();
    EventReporter.reportEvent("SportSession.Finished");
  }
  
  public final void saveSessionData(boolean paramBoolean)
  {
    // true discards the stored session; false ends it, keeping it, at the view model's end time.
    if (!paramBoolean)
    {
      SessionContentManager.getInstance(this.context).endSession(this.sessionViewModel.internalSessionId.get().intValue(), this.sessionViewModel.getEndTime(), this.sessionViewModel);
      // The day, week and month totals now include the saved walk.
      this.sessionViewModel.loadOverallStatistics();
      return;
    }
    SessionContentManager.getInstance(this.context).discardSession(this.sessionViewModel.internalSessionId.get().intValue());
  }
  
  public final void onSessionTimeChanged(SessionTimeEvent paramSessionTimeEvent)
  {
    // Timer ticks are applied only while running and not paused, so neither the shown duration nor
    // the calorie timing advances otherwise.
    if ((this.sessionViewModel.isSessionRunning()) && (!this.sessionViewModel.isSessionPaused()))
    {
      this.sessionViewModel.setDuration(paramSessionTimeEvent.getDuration());
      this.sessionStatsTracker.updateDuration(paramSessionTimeEvent.getDuration());
    }
  }
  
  private void onStepRecorded(StepData paramStepData)
  {
    long l1 = paramStepData.getTimestamp();
    // Rolling window of ten: once full, the oldest timestamp is removed before the new one is
    // appended.
    if (this.speedTimestamps.size() < 10)
    {
      this.speedTimestamps.add(Long.valueOf(l1));
    }
    else
    {
      this.speedTimestamps.remove(0);
      this.speedTimestamps.add(Long.valueOf(l1));
    }
    l1 = paramStepData.getTimestamp();
    if (this.frequencyTimestamps.size() < 10)
    {
      this.frequencyTimestamps.add(Long.valueOf(l1));
    }
    else
    {
      this.frequencyTimestamps.remove(0);
      this.frequencyTimestamps.add(Long.valueOf(l1));
    }
    // Speed is computed before frequency, so it uses the step length chosen on the previous
    // update.
    updateSpeed();
    updateStepFrequency();
    CurrentSessionViewModel localCurrentSessionViewModel = this.sessionViewModel;
    localCurrentSessionViewModel.setStepCount(localCurrentSessionViewModel.getStepCount() + 1, true);
    this.sessionViewModel.updateSfStatistics(paramStepData);
    // Queued for storage; written on flushPendingSteps during pause or the periodic
    // onUpdateTimeElapsed.
    SessionContentManager.getInstance(this.context).addPendingStep(paramStepData);
    if (!this.sessionViewModel.isSessionPaused()) {
      updateNotification();
    }
    this.sessionStatsTracker.onStep(paramStepData.getTimestamp());
  }
  
  public final void onUpdateTimeElapsed(SessionTimeEvent paramSessionTimeEvent)
  {
    // Nothing is written while internalSessionId is -1 or the session is paused or stopped.
    if ((this.sessionViewModel.isSessionRunning()) && (!this.sessionViewModel.isSessionPaused()) && (this.sessionViewModel.internalSessionId.get().intValue() != -1))
    {
      com.dradatro.android.common.util.logging.AppLogger.verbose("dradatro.pedometer", "sessionManager::onUpdateTimeElapsed");
      SessionContentManager.getInstance(this.context).updateSession(this.sessionViewModel.internalSessionId.get().intValue(), this.sessionViewModel.getEndTime(), false, this.sessionViewModel);
      SessionContentManager.getInstance(this.context).saveZoneStats(this.sessionViewModel.getSfZonesStatistics(), this.sessionViewModel.internalSessionId.get().intValue());
      SessionContentManager.getInstance(this.context).flushPendingSteps();
    }
  }
  
  final void updateSpeed()
  {
    float f;
    // Needs at least three timestamps, that is two intervals; with ten timestamps and a 0.75 m
    // step, speedMps gets 9 × 0.75 = 6.75 and the first-to-last span in ms.
    if (this.speedTimestamps.size() < 3) {
      f = 0.0F;
    } else {
      // Distance keeps fractions of a metre.
      f = WorkoutCalculator.speedMps((this.speedTimestamps.size() - 1) * this.currentStepLength, this.speedTimestamps.get(this.speedTimestamps.size() - 1).longValue() - this.speedTimestamps.get(0).longValue());
    }
    this.sessionViewModel.setSpeed(f);
  }
  
  final void updateStepFrequency()
  {
    double d = 0.0D;
    // Steps per minute are 60 divided by the span in seconds, times the number of intervals: ten
    // timestamps over 4 500 ms give 60 / 4.5 × 9 = 120.
    if (this.frequencyTimestamps.size() >= 3)
    {
      long l = this.frequencyTimestamps.get(this.frequencyTimestamps.size() - 1).longValue();
      l -= this.frequencyTimestamps.get(0).longValue();
      // Equal first and last timestamps give a zero span, which leaves the rate at 0 instead of
      // dividing by zero.
      if (l > 0L) {
        d = 60.0F / (l / 1000.0F) * (this.frequencyTimestamps.size() - 1);
      }
    }
    // Truncated to whole steps per minute; 120 keeps factor 1.0, while 121 moves to 1.11.
    short i = (short)(int)d;
    // step length grows with the step frequency (steps per minute)
    if (i <= 90) {
      this.currentStepLength = (0.85F * this.defaultStepLength);
    } else if (i <= 120) {
      this.currentStepLength = (1.0F * this.defaultStepLength);
    } else if (i <= 140) {
      this.currentStepLength = (1.11F * this.defaultStepLength);
    } else if (i <= 160) {
      this.currentStepLength = (1.25F * this.defaultStepLength);
    } else {
      this.currentStepLength = (1.4F * this.defaultStepLength);
    }
    // The new step length goes to both the view model and the calorie calculator, so later
    // distance and calories use it.
    this.sessionViewModel.setStepFrequency(i);
    this.sessionViewModel.setCurrentStepLength(this.currentStepLength);
    this.sessionStatsTracker.setStepLength(this.currentStepLength);
  }
  
  final void updateNotification()
  {
    // Reusing id 1 updates the same ongoing notification, which opens MainActivity.
    Notification localNotification = PedometerViewModel.getInstance().getCurrentSessionViewModel().getNotification(PedometerViewModel.getInstance().getApplicationContext(), MainActivity.class, true);
    this.notificationManager.notify(1, localNotification);
  }
  
  public final void onScreenOn()
  {
    // Screen-off time counts only active time, because pauses are excluded; 30 s or more with no
    // incoming step flags too few steps.
    long l = this.sessionTimer.getDuration() - this.screenOffTime;
    com.dradatro.android.common.util.logging.AppLogger.debug("dradatro.pedometer", "screen was off for " + l + " ms");
    if ((l >= 30000L) && (this.stepsSinceScreenOff <= 0)) {
      this.sessionViewModel.tooFewStepsDetected();
    }
  }
  
  public final void onScreenOff()
  {
    this.screenOffTime = this.sessionTimer.getDuration();
    this.stepsSinceScreenOff = 0;
  }
  
  @Override
  public final void onCaloriesCalculated(int paramInt)
  {
    com.dradatro.android.common.util.logging.AppLogger.debug("dradatro.pedometer", "SessionManager::onCaloriesCalculated: " + paramInt);
    // Adds the amount to the running total rather than replacing it.
    this.sessionViewModel.addCalories(paramInt);
  }
}
