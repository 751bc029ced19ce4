/*
 * Holds the live state of the current pedometer session as bindable observables and derives the
 * display values from it, such as average speed, pace, progress, the step-frequency zone and the
 * daily, weekly and monthly totals. Session and sensor code push raw values in through the
 * setters, which route them through setOnUiThread so that a focused observable updates at once and
 * the other bound views refresh on the UI thread. Commands bound to the screen start, pause,
 * resume, stop and lock the session, mostly by firing events through EventManager. The activity
 * passed to setMainActivity is shared by most methods for resources, dialogs and runOnUiThread, so
 * it must be set before they run. getNotification builds the ongoing session notification from the
 * same observables.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.WakeLockSettingsActivity;
import com.dradatro.android.pedometer.binding.FocusDependentObservable;
import com.dradatro.android.pedometer.binding.FocusObservable;
import com.dradatro.android.pedometer.events.data.SourceEvent;
import com.dradatro.android.pedometer.events.system.PauseSessionEvent;
import com.dradatro.android.pedometer.events.system.ResumeSessionEvent;
import com.dradatro.android.pedometer.events.system.StopSessionEvent;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.receiver.SessionControlReceiver;
import com.dradatro.android.pedometer.service.impl.SessionService;
import com.dradatro.android.pedometer.statistics.FrequencyZone;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.statistics.StepTotals;
import com.dradatro.android.pedometer.statistics.ZoneBounds;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.sync.GoProLinkBuilder;
import com.dradatro.android.pedometer.view.AlertDialogHelper;
import com.dradatro.android.pedometer.viewmodel.converter.DISTANCEFORMAT;
import com.dradatro.android.common.ui.activities.LoginSelectionActivity;
import com.dradatro.android.sensordata.StepData;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;

import java.util.Calendar;

/**
 * View model for the running or last session; one instance holds both the per-session counters and
 * the stored overall totals.
 */
public class CurrentSessionViewModel {

    /**
     * Step span of the progress bar while a session runs: the bar wraps every 1000 session steps.
     */
    private static final int PROGRESS_GOAL_SESSION_RUNNING = 1000;
    /**
     * Step span of the progress bar when no session runs: the bar wraps every 10000 overall steps.
     */
    private static final int PROGRESS_GOAL_SESSION_STOPPED = 10000;
    /**
     * Stored session count at which startSession refuses to start a new session unless advanced
     * features are available.
     */
    private static final int LITE_MAX_SESSION_COUNT = 5;

    public final FocusObservable<Integer> internalSessionId;
    public final FocusObservable<Boolean> isSessionRunning;
    public final FocusObservable<Boolean> isSessionPaused;
    public final FocusObservable<Boolean> isPro;
    public final FocusObservable<Boolean> isWeatherAvailable;
    public final FocusObservable<Boolean> isAdvancedFeaturesAvailable;
    public final FocusObservable<Boolean> isAdditionalSessionParametersFeatureAvailable;
    public final FocusObservable<Integer> stepCount;
    public final FocusObservable<Short> stepFrequency;
    public final FocusObservable<FrequencyZone> stepFrequencyZone;
    public final FocusObservable<Float> speed;
    public final FocusObservable<Long> duration;
    public final FocusObservable<Float> distance;
    public final FocusObservable<Float> maxSpeed;
    public final FocusDependentObservable<Float> avgSpeed;
    public final FocusObservable<Integer> calories;
    public final FocusDependentObservable<Float> pace;
    public final FocusObservable<Integer> overallStepCount;
    public final DependentObservable<String> progressCount;
    public final DependentObservable<Float> progress;
    public final FocusObservable<Boolean> isLocked;
    public final FocusObservable<Float> temperature;
    public final FocusObservable<Calendar> sunRise;
    public final FocusObservable<Calendar> sunSet;
    public final FocusObservable<Integer> condition;
    public final FocusDependentObservable<Short> avgStepFrequency;
    public final FocusObservable<Short> maxStepFrequency;
    public final FocusObservable<Float> currentStepLength;
    public final FocusObservable<Integer> dailyStepCountBase;
    public final FocusObservable<Integer> weeklyStepCountBase;
    public final FocusObservable<Integer> monthlyStepCountBase;
    public final FocusDependentObservable<Integer> dailyStepCount;
    public final FocusDependentObservable<Integer> weeklyStepCount;
    public final FocusDependentObservable<Integer> monthlyStepCount;
    public final FocusObservable<Integer> consecutiveStepCount;
    public final FocusObservable<Integer> goalDaily;
    public final FocusObservable<Integer> goalWeekly;
    public final FocusObservable<Integer> goalMonthly;

    public final DependentObservable<String> currentUserName;
    public final Observable<Integer> sportType;
    public DependentObservable<Boolean> metric;
    public final DependentObservable<String> sportTypeString;
    public AdditionalInfoViewModel additionalInfoViewModel;
    Activity activity;
    /**
     * Set by updateWeather; while true the condition observable reports 5 instead of its stored
     * value.
     */
    boolean isNight = false;
    /**
     * -1 marks each time as not yet set; resetValues puts start and end back to -1.
     */
    private long startTime = -1L, pauseTime = -1L, endTime = -1L;
    /**
     * -1 until setServerSessionId is called; resetValues sets it back to -1.
     */
    private int serverSessionId = -1;
    /**
     * Guards tooFewStepsDetected so only one dialog is open at a time; both dialog buttons clear
     * it again.
     */
    boolean isTooFewStepsDialogShown = false;
    /**
     * Read by the stepFrequencyZone observable on every get, and replaced with a fresh instance by
     * resetValues.
     */
    StepFrequencyZoneStatistics sfZonesStatistics;


    public CurrentSessionViewModel() {
        // The settings view model supplies the user name, unit system, step length and zone
        // settings that several observables below depend on.
        final PedometerSettingsViewModel settingsViewModel = PedometerViewModel.getInstance().getSettingsViewModel();
        this.internalSessionId = new FocusObservable<>(Integer.class, -1);
        this.isSessionRunning = new FocusObservable<>(Boolean.class, false);
        this.isSessionPaused = new FocusObservable<>(Boolean.class, false);
        this.isPro = new FocusObservable<>(Boolean.class, PedometerStatus.getInstance().isPro());
        this.isWeatherAvailable = new FocusObservable<>(Boolean.class, PedometerStatus.getInstance().hasNoAdsCheck());
        this.isAdvancedFeaturesAvailable = new FocusObservable<>(Boolean.class, PedometerStatus.getInstance().hasAdvancedFeatures());
        this.isAdditionalSessionParametersFeatureAvailable = new FocusObservable<>(Boolean.class, PedometerStatus.getInstance().hasAdditionalParameters());
        this.stepCount = new FocusObservable<>(Integer.class, 0);
        this.stepFrequency = new FocusObservable<>(Short.class, (short) 0);
        // Derives the zone from the current step frequency on each get and fires a SourceEvent
        // once a zone has held long enough.
        this.stepFrequencyZone = new FocusObservable<FrequencyZone>(FrequencyZone.class, FrequencyZone.Invalid) {
            private FrequencyZone currentZone = FrequencyZone.Invalid;
            private FrequencyZone lastZone = FrequencyZone.Invalid;
            private FrequencyZone lastZoneEventFired = FrequencyZone.Invalid;
            private long currentZoneValuesCount = 0;
            private long currentZoneStartTimestamp = 0;

            // Each call counts as one value. A zone change resets the count to 0 and restarts the
            // clock; each further call in the same zone adds one. The event fires when the count
            // reaches 10, more than 15000 ms have passed since the zone started, and no event has
            // yet fired for this zone. Example: entering a zone at t=0 and calling get every 2 s
            // reaches count 10 at t=20 s, which passes both limits, so the event fires then and
            // not again until another zone has fired in between.
            @Override
            public FrequencyZone get() {
                short currentStepFrequencyValue = stepFrequency.get();
                currentZone = sfZonesStatistics.getZoneForFrequency(currentStepFrequencyValue);
                // An Invalid zone returns before lastZone is updated, so a single Invalid reading
                // does not break the streak of the zone before it.
                if (currentZone == FrequencyZone.Invalid) {
                    return currentZone;
                }

                if (currentZone != lastZone) {
                    currentZoneValuesCount = 0;
                    currentZoneStartTimestamp = System.currentTimeMillis();
                } else {
                    // a value for the current zone was added again
                    currentZoneValuesCount++;

                    // only fire once when zone is finally reached
                    long currentTimestamp = System.currentTimeMillis();
                    if (currentZoneValuesCount >= 10 && (currentTimestamp - currentZoneStartTimestamp) > 15000 && lastZoneEventFired != currentZone) {
                        AppLogger.debug("dradatro.pedometer", "SF Zone changed!: " + currentZone + ", lastZone : " + lastZoneEventFired + ", count: " + currentZoneValuesCount);
                        lastZoneEventFired = currentZone;

                        // The event is fired only while a session runs; it carries the zone with
                        // the current distance and duration cut to int.
                        if (lastZoneEventFired != FrequencyZone.Invalid && currentZone != FrequencyZone.Invalid && CurrentSessionViewModel.this.isSessionRunning()) {
                            EventManager.getInstance().fire(new SourceEvent(new ZoneBounds(currentZone, lastZone, currentTimestamp, distance.get().intValue(), duration.get().intValue())));
                        }
                    } else {
                        AppLogger.verbose("PedometerConstants.APPLICATION_LOG_TAG", "SF Zone not yet fired, currentZoneValuesCount : " + currentZoneValuesCount + ", time: " + (currentTimestamp - currentZoneStartTimestamp));
                    }
                }

                lastZone = currentZone;

                return currentZone;
            }
        };
        this.speed = new FocusObservable<>(Float.class, 0f);
        this.duration = new FocusObservable<>(Long.class, (long) 0);
        this.distance = new FocusObservable<>(Float.class, 0f);
        this.maxSpeed = new FocusObservable<>(Float.class, 0f);
        // Shows "first last" only when both names are non-empty Strings; anything else falls back
        // to a string resource read through activity.
        this.currentUserName = new DependentObservable<String>(String.class, settingsViewModel.getUserSettings().firstName, PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().lastName) {
            @Override
            public String calculateValue(Object... firstAndLastNameInObjectArray) {
                // The instanceof checks already fail for null, so a missing name goes straight to
                // the fallback.
                if (firstAndLastNameInObjectArray.length == 2 && firstAndLastNameInObjectArray[0] instanceof String && firstAndLastNameInObjectArray[1] instanceof String) {
                    //observables are String and not null
                    if (firstAndLastNameInObjectArray[0] != null && !((String) firstAndLastNameInObjectArray[0]).equals("") && firstAndLastNameInObjectArray[1] != null && !((String) firstAndLastNameInObjectArray[1]).equals("")) {
                        //all fields are set
                        return firstAndLastNameInObjectArray[0] + " " + firstAndLastNameInObjectArray[1];
                    }
                }
                return activity.getString(R.string.user_not_logged_in);
            }
        };
        // The sport type starts at 19; sportTypeString ignores it and always returns the same
        // literal.
        this.sportType = new Observable<>(Integer.class, 19);
        // Recomputed when duration changes and reads distance directly, so a distance change alone
        // does not recompute it.
        this.avgSpeed = new FocusDependentObservable<Float>(Float.class, this.duration) {
            @Override
            public Float calculateValue(Object... params) {
                // calculate average speed
                return WorkoutCalculator.speedKmh(distance.get().longValue(), ((Long) params[0]).longValue());
            }
        };
        this.calories = new FocusObservable<>(Integer.class, 0);
        // Pace is 3600000 divided by speed; speed 5 gives 720000. A speed below 1 has intValue 0,
        // so it returns 0 instead of a huge value or infinity.
        this.pace = new FocusDependentObservable<Float>(Float.class, this.speed) {
            @Override
            public Float calculateValue(Object... params) {
                // prevent POSITIVE_INFINITY in field
                if (((Float) params[0]).intValue() == 0) {
                    return 0f;
                }
                // Convert speed to pace
                return 3600f * 1000f / (((Float) params[0]).floatValue());
            }
        };
        this.sportTypeString = new DependentObservable<String>(String.class, this.sportType) {
            @Override
            public String calculateValue(Object... params) {
                return "Gehen";
            }
        };
        this.overallStepCount = new FocusObservable<>(Integer.class, 0);
        // Shows the session step count while a session runs and the overall step count otherwise,
        // as plain text.
        this.progressCount = new FocusDependentObservable<String>(String.class, this.isSessionRunning, this.overallStepCount, this.stepCount) {
            @Override
            public String calculateValue(Object... arguments) {
                if (((Boolean) arguments[0]).booleanValue()) {
                    return new StringBuilder().append((Integer) arguments[2]).toString();
                } else {
                    return new StringBuilder().append((Integer) arguments[1]).toString();
                }
            }
        };
        // Fraction of the current span reached. Example: 1500 session steps while running gives
        // (1499 % 1000) / 1000 = 0.499; 10000 overall steps when stopped gives 9999 / 10000 =
        // 0.9999, and 10001 wraps back to 0.
        this.progress = new DependentObservable<Float>(Float.class, this.isSessionRunning, this.overallStepCount, this.stepCount) {
            @Override
            public Float calculateValue(Object... arguments) {
                if (((Boolean) arguments[0]).booleanValue()) {
                    return Float.valueOf(((((Integer) arguments[2]).intValue() - 1) % PROGRESS_GOAL_SESSION_RUNNING) / (float) PROGRESS_GOAL_SESSION_RUNNING);
                } else {
                    return Float.valueOf(((((Integer) arguments[1]).intValue() - 1) % PROGRESS_GOAL_SESSION_STOPPED) / (float) PROGRESS_GOAL_SESSION_STOPPED);
                }
            }
        };
        // Metric is true only when the unit system setting equals 1; every other value means
        // imperial units.
        this.metric = new DependentObservable<Boolean>(Boolean.class, settingsViewModel.getGeneralSettings().unitSystem) {
            @Override
            public Boolean calculateValue(Object... params) {
                if (((Integer) params[0]).intValue() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        this.isLocked = new FocusObservable<>(Boolean.class, false);
        this.temperature = new FocusObservable<>(Float.class, -300.0f);
        this.sunRise = new FocusObservable<>(Calendar.class);
        this.sunSet = new FocusObservable<>(Calendar.class);
        // The override returns 5 whenever isNight is set, whatever value was stored by
        // updateWeather.
        this.condition = new FocusObservable<Integer>(Integer.class, 0) {
            @Override
            public Integer get() {
                return isNight ? Integer.valueOf(5) : super.get();
            }
        };
        // Steps per minute: 60 divided by the duration in seconds, times the session steps.
        // Example: 600 steps in 300000 ms gives 60 / 300 = 0.2, and 600 * 0.2 = 120.
        this.avgStepFrequency = new FocusDependentObservable<Short>(Short.class, this.stepCount, this.duration) {
            @Override
            public Short calculateValue(Object... params) {
                Integer steps = (Integer) params[0];
                float multiplier = 60 / (((Long) params[1]).longValue() / 1000f);
                return (short) (steps * multiplier);
            }
        };
        this.maxStepFrequency = new FocusObservable<>(Short.class, (short) 0);
        // Starts from the step length in the general settings; setStepCount adds this value to the
        // distance for each counted step.
        this.currentStepLength = new FocusObservable<>(Float.class, settingsViewModel.getGeneralSettings().stepLength.get());
        this.dailyStepCountBase = new FocusObservable<>(Integer.class, 0);
        this.weeklyStepCountBase = new FocusObservable<>(Integer.class, 0);
        this.monthlyStepCountBase = new FocusObservable<>(Integer.class, 0);
        // Each period total is the stored base for that period plus the steps of the current
        // session, so the base must exclude the running session.
        this.dailyStepCount = new FocusDependentObservable<Integer>(Integer.class, this.stepCount, this.dailyStepCountBase) {
            @Override
            public Integer calculateValue(Object... params) {
                int currentSessionSteps = ((Integer) params[0]).intValue();
                int baseSteps = ((Integer) params[1]).intValue();
                return currentSessionSteps + baseSteps;
            }
        };
        this.weeklyStepCount = new FocusDependentObservable<Integer>(Integer.class, this.stepCount, this.weeklyStepCountBase) {
            @Override
            public Integer calculateValue(Object... params) {
                int currentSessionSteps = ((Integer) params[0]).intValue();
                int baseSteps = ((Integer) params[1]).intValue();
                return currentSessionSteps + baseSteps;
            }
        };
        this.monthlyStepCount = new FocusDependentObservable<Integer>(Integer.class, this.stepCount, this.monthlyStepCountBase) {
            @Override
            public Integer calculateValue(Object... params) {
                int currentSessionSteps = ((Integer) params[0]).intValue();
                int baseSteps = ((Integer) params[1]).intValue();
                return currentSessionSteps + baseSteps;
            }
        };
        this.consecutiveStepCount = new FocusObservable<>(Integer.class, 0);
        // The monthly goal uses the number of days in the month current at construction: a 30-day
        // month gives 300000.
        Calendar cal = Calendar.getInstance();
        this.goalDaily = new FocusObservable<>(Integer.class, 10000);
        this.goalWeekly = new FocusObservable<>(Integer.class, 70000);
        this.goalMonthly = new FocusObservable<>(Integer.class, cal.getActualMaximum(Calendar.DAY_OF_MONTH) * 10000);

        // The zone settings must exist before the statistics object is built from them; the
        // stepFrequencyZone observable reads that object on every get.
        settingsViewModel.createStepFrequencyZoneSettings(ViewModel.getInstance().getApplicationContext());
        this.sfZonesStatistics = new StepFrequencyZoneStatistics(settingsViewModel.getStepFrequencyZoneSettings());
    }

    /**
     * Shown by the pause, stop and other commands when the controls are locked.
     */
    final void showUnlockToast() {
        String text = activity.getResources().getString(R.string.unlock_buttons_first);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Offers a button that dismisses the dialog and opens an external link built by
     * GoProLinkBuilder.
     */
    final void maximalSessionCountReached() {
        String message = activity.getResources().getString(R.string.lite_alert_maximum_sessions);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message).setCancelable(true).setTitle(activity.getResources().getString(R.string.go_pro)).setPositiveButton(activity.getResources().getString(R.string.download_now), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                final String url = GoProLinkBuilder.buildLink(activity, "go_pro", "gopro_page");
                ExternalLinkLauncher.openUrl(activity, url);
            }
        });

        final AlertDialog alert = builder.create();
        AlertDialogHelper.showDialog(activity, alert);
    }

    /**
     * Load existing statistics from the content provider
     */
    public void loadOverallStatistics() {
        // Get statistics from SessionContentManager for UI
        final StepTotals totals = SessionContentManager.getInstance(activity).getTotalSummary();
        // With no stored totals nothing changes, so the overall count and the period bases keep
        // their current values.
        if (totals != null) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            overallStepCount.set(totals.getSteps());
                        }
                    }
            );

            // base values
            Calendar cal = Calendar.getInstance();
            // Each base is fetched for the current time and stored without a forced UI refresh;
            // the period totals then add the session steps on top.
            setOnUiThread(dailyStepCountBase, SessionContentManager.getInstance(activity).getDailySteps(cal.getTimeInMillis()), false);
            setOnUiThread(weeklyStepCountBase, SessionContentManager.getInstance(activity).getWeeklySteps(cal.getTimeInMillis()), false);
            setOnUiThread(monthlyStepCountBase, SessionContentManager.getInstance(activity).getMonthlySteps(cal.getTimeInMillis()), false);
        }
    }

    /**
     * Only acts when hasNoAdsCheck is true; otherwise the weather values keep what they had.
     */
    public void updateWeather(final Calendar sunRiseTime, final Calendar sunSetTime, final Float temperatureValue, final int weatherCondition, boolean isNight) {
        if (PedometerStatus.getInstance().hasNoAdsCheck()) {
            //if Weather is hidden we don't need to update the weather values!
            this.isNight = isNight;
            // isNight is stored before the update so that condition.get() already applies the
            // night override; forceUiRefresh is true, so refreshUI is always posted to the UI
            // thread.
            setOnUiThread(new UpdateUiDelegate() {
                @Override
                public void update(boolean uiUpdateRequired) {
                    sunRise.setAndNotifyIfFocused(sunRiseTime, uiUpdateRequired);
                    sunSet.setAndNotifyIfFocused(sunSetTime, uiUpdateRequired);
                    temperature.setAndNotifyIfFocused(temperatureValue, uiUpdateRequired);
                    condition.setAndNotifyIfFocused(weatherCondition, uiUpdateRequired);
                }

                @Override
                public void refreshUI() {
                    sunRise.notifyChanged();
                    sunSet.notifyChanged();
                    temperature.notifyChanged();
                    condition.notifyChanged();
                }
            }, true);
        }
    }

    public boolean isNight() {
        return isNight;
    }

    /**
     * Starts sessionService
     */
    public Command startSession = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {

            // The stored sessions are counted through getFrequency of the total summary; with no
            // summary the count is 0.
            StepTotals totals = SessionContentManager.getInstance(activity).getTotalSummary();

            int frequency = 0;
            if (totals != null) {
                frequency = totals.getFrequency();
            }

            // The condition reduces to: advanced features, or fewer than 5 stored sessions.
            // Example: without advanced features, 4 sessions start the service and 5 show the
            // limit dialog.
            if (isAdvancedFeaturesAvailable.get() || (!isAdvancedFeaturesAvailable.get() && frequency < LITE_MAX_SESSION_COUNT)) {
                final Intent intent = new Intent(CurrentSessionViewModel.this.activity, SessionService.class);
                activity.startService(intent);
            } else {
                // limited version with maximum sessions reached
                CurrentSessionViewModel.this.maximalSessionCountReached();
            }
        }
    };

    /**
     * Pauses and Resumes SessionService
     */
    public Command pauseOrResumeSession = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {
            // While locked, only the toast is shown. Otherwise the event is chosen by the current
            // paused flag; this command does not change that flag itself.
            if (isLocked.get()) {
                showUnlockToast();
            } else {
                if (isSessionPaused.get()) {
                    EventManager.getInstance().fire(new ResumeSessionEvent());
                } else {
                    EventManager.getInstance().fire(new PauseSessionEvent());
                }
            }
        }
    };

    /**
     * Stops SessionService
     */
    public Command stopSession = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {
            // The activity is told before the stop event is fired, and only when it is a
            // MainActivity.
            if (isLocked.get()) {
                showUnlockToast();
            } else {
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).onSessionStopRequested();
                }
                EventManager.getInstance().fire(new StopSessionEvent());
            }
        }
    };

    /**
     * Locks/Unlocks Session
     */
    public Command lockOrUnlock = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {
            // Toggles the lock on the thread that invokes the command, unlike lock and unlock,
            // which post to the UI thread.
            isLocked.set(!isLocked.get());
        }
    };

    public Command onUserNameClicked = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {
            // Opens login only when no session runs and no user is logged in; the view's context
            // must be an Activity for the cast.
            if (!isSessionRunning.get() && !PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn()) {
                //open login if no session is running
                Activity callingActivity = (Activity) arg0.getContext();
                callingActivity.startActivity(new Intent(callingActivity, LoginSelectionActivity.class));
            }
        }
    };

    /**
     * Returns the current activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Set activity
     */
    public void setMainActivity(Activity activity) {
        // The activity must be assigned first, because the calls that follow and
        // loadOverallStatistics use it.
        this.activity = activity;
        // An unset step length (-1) is estimated from the user's height, so distances count up.
        ExternalLinkLauncher.updateStepLength(activity, false);
        loadOverallStatistics();
    }

    /**
     * Gets the internally used session identifier
     */
    public long getInternalSessionId() {
        // The int id is widened to long; -1 means none has been set.
        return internalSessionId.get();
    }

    /**
     * Set internally used session identifier
     */
    public void setInternalSessionId(int sessionId) {
        setOnUiThread(internalSessionId, sessionId, false);
    }

    /**
     * Gets the server session identifier
     */
    public int getServerSessionId() {
        return serverSessionId;
    }

    public void setServerSessionId(int serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    public boolean isSessionRunning() {
        // Returns false when the observable does not exist yet instead of reading from it.
        return (isSessionRunning == null) ? false : isSessionRunning.get();
    }

    public void setSessionRunning(Boolean isSessionRunning) {
        setOnUiThread(this.isSessionRunning, isSessionRunning, false);
    }

    public boolean isSessionPaused() {
        return (isSessionPaused == null) ? false : isSessionPaused.get();
    }

    public void setSessionPaused(Boolean isSessionPaused) {
        setOnUiThread(this.isSessionPaused, isSessionPaused, false);
    }

    public int getStepCount() {
        return stepCount.get();
    }

    /**
     * Each call with incDistance adds exactly one step length to the distance, however far the
     * count moved. Example: distance 10.0 with step length 0.75 becomes 10.75, and the count is
     * stored as given.
     */
    public void setStepCount(int stepCount, boolean incDistance) {
        if (incDistance) {
            float distance = this.distance.get();
            distance += this.currentStepLength.get();
            setOnUiThread(this.distance, distance, false);
        }

        setOnUiThread(this.stepCount, stepCount, false);
    }

    public void setConductiveStepCount(int conductiveStepCount) {
        setOnUiThread(consecutiveStepCount, conductiveStepCount, false);
    }

    public float getSpeed() {
        return speed.get();
    }

    public void setSpeed(float speed) {
        // The raw speed goes through UnitConverter with unit codes 1 and 3 before it is stored, so
        // pace and getSpeed see the converted value.
        setOnUiThread(this.speed, UnitConverter.convertUnit(speed, 1, 3), false);
    }

    public long getDuration() {
        return duration.get();
    }

    public void setDuration(long duration) {
        setOnUiThread(this.duration, duration, false);
    }

    public short getStepFrequency() {
        return stepFrequency.get();
    }

    public void setStepFrequency(short stepFrequency) {
        // Without the additional-parameters feature the frequency is dropped and both observables
        // keep their values.
        if (isAdditionalSessionParametersFeatureAvailable.get()) {
            setOnUiThread(this.stepFrequency, stepFrequency, false);
            // Keeps the session maximum. Example: with a maximum of 110, a reading of 118 raises
            // it to 118 and a reading of 105 leaves it. This path only notifies a focused view and
            // posts no UI refresh.
            if (stepFrequency > maxStepFrequency.get()) {
                maxStepFrequency.setAndNotifyIfFocused(stepFrequency, false);
            }
        }
    }

    public void setCurrentStepLength(float currentStepLength) {
        setOnUiThread(this.currentStepLength, currentStepLength, false);
    }

    public float getDistance() {
        return distance.get();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPauseTime(long p) {
        this.pauseTime = p;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Adds the calories to the current session
     */
    public void addCalories(int calories) {
        // Adds to the running total. Example: 120 plus 15 becomes 135.
        int currentCalories = this.calories.get();
        currentCalories += calories;
        setOnUiThread(this.calories, currentCalories, false);
    }

    public int getCalories() {
        return calories.get();
    }

    public void lock() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                isLocked.set(true);
            }
        });
    }

    public void unlock() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                isLocked.set(false);
            }
        });
    }

    /**
     * Writes each of the five values back to itself through set, the path that notifies bindings,
     * unlike setters that use setAndNotifyIfFocused with false.
     */
    public void updateValues() {
        stepCount.set(this.stepCount.get());
        distance.set(this.distance.get());
        calories.set(this.calories.get());
        speed.set(this.speed.get());
        stepFrequency.set(stepFrequency.get());
    }

    /**
     * Session ids and times are cleared at once on the calling thread, and the observables on the
     * UI thread. pauseTime, maxStepFrequency and the period bases are not touched;
     * maxStepFrequency has its own reset.
     */
    public void resetValues() {
        final PedometerSettingsViewModel settingsViewModel = PedometerViewModel.getInstance().getSettingsViewModel();
        this.serverSessionId = -1;
        this.startTime = -1L;
        this.endTime = -1L;
        // A new statistics object drops the collected samples, but the stepFrequencyZone
        // observable keeps its own last-zone and count state.
        sfZonesStatistics = new StepFrequencyZoneStatistics(settingsViewModel.getStepFrequencyZoneSettings());
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (additionalInfoViewModel != null) {
                    additionalInfoViewModel.reset();
                }

                stepCount.set(0);
                consecutiveStepCount.set(0);
                speed.set(0f);
                distance.set(0f);
                duration.set((long) 0);
                avgSpeed.set(0f);
                calories.set(0);
                stepFrequency.set((short) 0);
                // The step length goes back to the value in the general settings, undoing any
                // setCurrentStepLength.
                currentStepLength.set(PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.get());
            }
        });
    }

    public void resetMaxStepFrequency() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                maxStepFrequency.set((short) 0);
            }
        });
    }

    /**
     * Always replaces any earlier instance with a new one, which the next resetValues will reset.
     */
    public AdditionalInfoViewModel createAdditionalInfoViewModel() {
        if (additionalInfoViewModel != null) {
            additionalInfoViewModel = null;
        }

        additionalInfoViewModel = new AdditionalInfoViewModel();
        return additionalInfoViewModel;
    }

    public AdditionalInfoViewModel getAdditionalInfoViewModel() {
        return additionalInfoViewModel;
    }

    /**
     * If you want to update a FocusObservable on the UI-Thread you should use this method.
     * Goal: to support the FocusObservables and reduce the number of runOnUiThread-calls
     *
     * @param delegate       UpdateUiDelegate which contains two methods (update and refreshUI). Just implement them and pass the object
     */
    private void setOnUiThread(final UpdateUiDelegate delegate, boolean forceUiRefresh) {

        //with this call we update only the focused (for example Weather comes from background)
        delegate.update(false);

        // update runs on the calling thread, with focused observables notified at once. refreshUI
        // is posted only when the status flag is set or a refresh is forced. Example: with the
        // flag off and forceUiRefresh false, unfocused bindings are not refreshed by this call.
        if (PedometerStatus.getInstance().getFlag() || forceUiRefresh) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delegate.refreshUI();
                }
            });
        }
    }

    /**
     * Same pattern for one observable: the value is stored and a focused view notified now, and
     * notifyChanged is posted to the UI thread only when the status flag is set or a refresh is
     * forced.
     */
    private <T> void setOnUiThread(final FocusObservable<T> focusObservable, T value, boolean forceUiRefresh) {
        //with this call we update only the focused (for example the stepCount from our sensors)
        focusObservable.setAndNotifyIfFocused(value, false);

        if (PedometerStatus.getInstance().getFlag() || forceUiRefresh) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    focusObservable.notifyChanged();
                }
            });
        }
    }


    public Notification getNotification(Context context, Class<?> activityClass, final boolean canPause) {

        Resources res = context.getResources();
        // The step line is HTML with a bold label, turned into styled text by Html.fromHtml below.
        String cText = "<b>" + capitalize(res.getString(R.string.steps)) + ":</b> " + String.valueOf(stepCount.get());

        String bText = "<b>" + capitalize(res.getString(R.string.distance)) + ":</b> ";
        // Distance is formatted to 2 decimals and followed by the km or miles abbreviation, chosen
        // by the metric observable.
        bText += DISTANCEFORMAT.formatValue(distance.get(), metric.get(), 2) + " ";
        bText += metric.get() ? res.getString(R.string.km_short) : res.getString(R.string.miles_short);

        boolean isPaused = isSessionPaused.get();
        String summary = bText;

        Intent nIntent = new Intent(context, activityClass);
        nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification brings the given activity to front without stacking a new copy;
        // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, nIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification;
        // Before Jelly Bean the compat builder is used and only the step line is shown, with no
        // pause or resume action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Resources res2 = context.getResources();
            NotificationCompat.Builder b = new NotificationCompat.Builder(context);
            b.setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_notification).setTicker(res2.getString(R.string.notification_ticker)).setWhen(System.currentTimeMillis()).setOngoing(true).setContentTitle("dradatro Pedometer").setContentText(Html.fromHtml(cText));

            notification = b.getNotification();
        } else {
            Resources res2 = context.getResources();

            // Explicit broadcasts: a manifest receiver gets no implicit ones on API 26+.
            Intent pauseIntent = new Intent("com.dradatro.pedometer.action.PAUSE_SESSION").setClass(context, SessionControlReceiver.class);
            Intent resumeIntent = new Intent("com.dradatro.pedometer.action.RESUME_SESSION").setClass(context, SessionControlReceiver.class);
            // Request codes 1 and 2 keep the pause and resume intents apart, so both can exist at
            // the same time.
            PendingIntent pausePIntent = PendingIntent.getBroadcast(context, 1, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent resumePIntent = PendingIntent.getBroadcast(context, 2, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder b = new Notification.Builder(context);
            // From Android O a notification needs a channel; creating the "session" channel again
            // returns quietly, so calling this on every build is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("session", res2.getString(R.string.notification_channel_session), NotificationManager.IMPORTANCE_LOW));
                b = new Notification.Builder(context, "session");
            }

            b.setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_notification).setTicker(res2.getString(R.string.notification_ticker)).setWhen(System.currentTimeMillis()).setOngoing(true).setContentTitle("dradatro Pedometer").setContentText(Html.fromHtml(cText)).setPriority(Notification.PRIORITY_HIGH);

            // Exactly one action is added, resume when paused and pause otherwise; when canPause
            // is false the button is shown with no intent.
            if (isPaused) {
                b.addAction(R.drawable.ic_action_play, res2.getString(R.string.resume), canPause ? resumePIntent : null);
            } else {
                b.addAction(R.drawable.ic_action_pause, res2.getString(R.string.pause), canPause ? pausePIntent : null);
            }

            // InboxStyle shows two lines, the step count and the distance.
            notification = new Notification.InboxStyle(b).addLine(Html.fromHtml(cText)).addLine(Html.fromHtml(summary)).build();
        }

        return notification;
    }

    private String capitalize(String text) {
        // Upper-cases the first letter and lower-cases the rest: "STEPS" becomes "Steps". An empty
        // string throws, because substring(0, 1) needs one character.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    public void tooFewStepsDetected() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown only when no such dialog is open, a session runs unpaused, and the user
                // has not chosen to hide it.
                if (!isTooFewStepsDialogShown && isSessionRunning.get() && !isSessionPaused.get() && !PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().hideTooFewStepsDetectedDialog.get()) {
                    String message = activity.getResources().getString(R.string.alert_too_few_steps_detected_content);

                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View checkBoxDialogView = inflater.inflate(R.layout.popup_too_few_steps_detected, null);
                    final CheckBox dontShowAgainCheckbox = (CheckBox) checkBoxDialogView.findViewById(R.id.popup_too_few_steps_detected_skip);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be cancelled, so only the two buttons close it; both store
                    // the checkbox as the hide setting and clear the open flag.
                    builder.setMessage(message).setCancelable(false).setTitle(activity.getResources().getString(R.string.alert_too_few_steps_detected_title)).setView(checkBoxDialogView).setPositiveButton(activity.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            isTooFewStepsDialogShown = false;
                            PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().hideTooFewStepsDetectedDialog.set(dontShowAgainCheckbox.isChecked());

                            // The settings button also opens the wake-lock settings screen after
                            // closing the dialog.
                            final Intent settingsIntent = new Intent(activity, WakeLockSettingsActivity.class);
                            activity.startActivity(settingsIntent);
                        }
                    }).setNegativeButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            isTooFewStepsDialogShown = false;
                            PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().hideTooFewStepsDetectedDialog.set(dontShowAgainCheckbox.isChecked());
                        }
                    });

                    final AlertDialog alert = builder.create();
                    AlertDialogHelper.showDialog(activity, alert);

                    // Set after the dialog is shown so that further calls are ignored until a
                    // button is pressed.
                    isTooFewStepsDialogShown = true;
                }
            }
        });
    }

    public StepFrequencyZoneStatistics getSfZonesStatistics() {
        return sfZonesStatistics;
    }

    public void updateSfStatistics(final StepData stepData) {
        // Samples fed here are what the stepFrequencyZone observable uses to map a frequency to a
        // zone.
        this.sfZonesStatistics.addSample(stepData);
    }

    /**
     * Simple interface for updating observables from a background thread. Have a look at the method setOnUiThread.
     * Goal is the support of FocusObservables and to reduce the amount of runOnUiThread-calls.
     */
    public interface UpdateUiDelegate {

        /**
         * Values that should be updated to the UI. No runOnUiThread-call needed.
         * Just copy your setAndNotifyIfFocused here.
         */
        void update(boolean uiUpdateRequired);

        /**
         * The UI-Thread will be called with this method after the update-method.
         * Coding guideline: just put here only notifyChanged
         */
        void refreshUI();
    }
}
