/*
 * Exposes one stored session to data binding. initFields creates cursor fields, each named after
 * the session column it reads. initObservables builds values derived from those fields (unit flag,
 * localized sport name, pace, speed) and a step trace that loads itself from
 * SessionContentManager. initCommands wires the go-pro link. The context from the constructor or
 * setContext is state shared by the sport-name lookup, the step-trace load and the link command.
 * The session's zone statistics are set from outside through setSfStatistics, and reset clears
 * them together with the step trace.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.content.Context;
import android.view.View;

import com.dradatro.android.common.data.TextResolver;
import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.DetailViewModel;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.binding.FocusArrayListObservable;
import com.dradatro.android.pedometer.binding.FocusObservable;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.sync.GoProLinkBuilder;
import com.dradatro.android.sensordata.StepData;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.cursor.FloatField;
import gueei.binding.cursor.IdField;
import gueei.binding.cursor.IntegerField;
import gueei.binding.cursor.LongField;
import gueei.binding.cursor.StringField;

public class SessionDetailViewModel extends DetailViewModel {

    public DependentObservable<Boolean> metric;

    public DependentObservable<String> sportTypeString;

    public DependentObservable<Float> avgPace, avgSpeed;

    public IntegerField avgHeartRate, maxHeartRate, feeling, weather, surface, isStepAvailable, isIndoor, isSfZoneStatAvailable;

    public FloatField temperature, maxSpeed;

    public DependentObservable<Boolean> showInfos;

    public StringField note;

    public IntegerField avgStepFrequency, maxStepFrequency;

    public FocusObservable<Boolean> isAdditionalSessionParametersFeatureAvailable;

    public IntegerField stepTraceCount, stepTraceVersion;

    public FocusArrayListObservable<StepData> stepTrace;

    private StepFrequencyZoneStatistics stepFrequencyZoneStatistics;

    /**
     * Package-private, and stays null when the no-argument constructor is used; while it is null,
     * onLoad fetches nothing and the step trace stays empty.
     */
    Context context;

    /**
     * Leaves context null, so setContext must be called before the step trace loads or goPro is
     * invoked.
     */
    public SessionDetailViewModel() {
    }

    public SessionDetailViewModel(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void initFields() {
        // Each field gets the cursor column it reads, and not every column matches the field name:
        // duration reads runtime, stepTraceVersion reads elevationTraceVersion, and pause reads
        // pauseInMillis. A renamed column has to be changed here as well.
        Id = new IdField("_ID");
        sportType = new IntegerField("sportType");
        distance = new IntegerField("distance");
        startTime = new LongField("startTime");
        duration = new LongField("runtime");
        isStepAvailable = new IntegerField("isStepAvailable");
        isOnline = new IntegerField("isOnline");
        isSharedOnFb = new IntegerField("isSharedOnFb");
        isSharedOnTwitter = new IntegerField("isSharedOnTwitter");
        isSharedOnGPlus = new IntegerField("isSharedOnGPlus");
        weather = new IntegerField("weatherId");
        feeling = new IntegerField("feelingId");
        surface = new IntegerField("surfaceId");
        temperature = new FloatField("temperature");
        serverSessionId = new LongField("serverSessionId");

        avgHeartRate = new IntegerField("avgPulse");
        maxHeartRate = new IntegerField("maxPulse");
        maxSpeed = new FloatField("maxSpeed");
        calories = new IntegerField("calories");
        pause = new IntegerField("pauseInMillis");

        note = new StringField("note");

        avgStepFrequency = new IntegerField("avgStepFrequency");
        maxStepFrequency = new IntegerField("maxStepFrequency");
        isIndoor = new IntegerField("isIndoor");
        endTime = new LongField("endTime");
        stepTraceCount = new IntegerField("stepTraceCount");
        stepTraceVersion = new IntegerField("elevationTraceVersion");
        isSfZoneStatAvailable = new IntegerField("isSfZoneStatAvailable");

        // Returns true as soon as a temperature was entered. Otherwise it returns true only if the
        // note is non-empty or any of feeling, weather or surface is non-zero. Example:
        // temperature -300, empty note, feeling 0 and weather 2 gives true, and all three at 0
        // gives false.
        showInfos = new DependentObservable<Boolean>(Boolean.class) {

            @Override
            public Boolean calculateValue(Object... objects) {
                // -300 marks a temperature that was not entered
                if (temperature.get() != -300.0f) {
                    return true;
                }
                if (note.get() == null || note.get().equals("")) {
                    if (feeling.get() == 0) {
                        if (weather.get() == 0) {
                            if (surface.get() == 0) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

        };

        // Captures hasAdditionalParameters once, when the fields are built; nothing here
        // recomputes it if the status changes later.
        isAdditionalSessionParametersFeatureAvailable = new FocusObservable<Boolean>(Boolean.class, PedometerStatus.getInstance().hasAdditionalParameters());
    }

    @Override
    protected void initObservables() {
        // Follows the general unitSystem setting: a value of 1 gives true and any other value
        // gives false.
        metric = new DependentObservable<Boolean>(Boolean.class, PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem) {

            @Override
            public Boolean calculateValue(Object... objects) {
                if ((Integer) objects[0] == 1) {
                    return true;
                }else {
                    return false;
                }
            }
        };

        sportTypeString = new DependentObservable<String>(String.class, sportType) {

            @Override
            public String calculateValue(Object... objects) {
                // Uses the sport type id as the key for the localized text, so it relies on
                // context being set.
                return TextResolver.getLocalizedText(context, (Integer) objects[0]);
            }

        };

        // Gives time per kilometre in the units of the runtime column, since distance is divided
        // by 1000. Example: runtime 1800000 over distance 5000 gives 1800000 / 5 = 360000. A zero
        // distance returns 0 instead of the infinite or NaN result of dividing by 0f.
        avgPace = new DependentObservable<Float>(Float.class, duration, distance) {

            @Override
            public Float calculateValue(Object... args) {
                long durationValue = (Long) args[0];
                int distanceValue = (Integer) args[1];
                return distanceValue==0?0:(durationValue/(distanceValue/1000f));
            }
        };

        avgSpeed = new DependentObservable<Float>(Float.class, duration, distance) {

            @Override
            public Float calculateValue(Object... args) {
                long durationValue = (Long) args[0];
                int distanceValue = (Integer) args[1];
                return WorkoutCalculator.speedKmh(distanceValue, durationValue);
            }
        };

        // Loads lazily. The first onLoad on an empty list fetches every step sample for this
        // session's Id, and later calls keep that list until reset clears it. With no context
        // nothing is fetched, so the next onLoad tries again.
        stepTrace = new FocusArrayListObservable<StepData>(StepData.class) {

            @Override
            public void onLoad(int requiredIndex) {
                if (stepTrace.isEmpty()) {
                    AppLogger.info("fitapp.pedometer", "HistoryViewModel::stepTrace empty");
                    if(context!=null) {
                        stepTrace.addAll(SessionContentManager.getInstance(context).getSessionSteps(Id.get()));
                    }
                }
                AppLogger.info("fitapp.pedometer", "HistoryViewModel::stepTrace onLoad");
            }
        };
    }

    @Override
    protected void initCommands() {
        goPro = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                // The link opens only for users without the additional-parameters feature; for
                // everyone else the command does nothing.
                if (!PedometerStatus.getInstance().hasAdditionalParameters()) {
                    String goProLink = GoProLinkBuilder.buildLink(context, "go_pro", "gopro_session_summary");
                    ExternalLinkLauncher.openUrl(context, goProLink);
                }
            }
        };

    }

    /**
     * Command that logs a context menu request for this session
     */
    public Command contextMenuClicked = new Command() {
        @Override
        public void Invoke(View arg0, Object... arg1) {
            AppLogger.debug("fitapp.pedometer", "ContextMenu for: " + Id.get());
        }
    };
    /**
     * Command opening the go pro link
     */
    public Command goPro;

    @Override
    public void reset() {
        // Clearing the trace is what makes the next onLoad fetch again. Without it, a model reused
        // for another Id would keep showing the old samples.
        stepTrace.clear();
        stepFrequencyZoneStatistics = null;
    }

    public StepFrequencyZoneStatistics getStepFrequencyZoneStatistics() {
        return this.stepFrequencyZoneStatistics;
    }

    /**
     * The value is kept for getStepFrequencyZoneStatistics until the next reset sets it back to
     * null.
     */
    public void setSfStatistics(StepFrequencyZoneStatistics stepFrequencyZoneStatistics) {
        this.stepFrequencyZoneStatistics = stepFrequencyZoneStatistics;
    }
}
