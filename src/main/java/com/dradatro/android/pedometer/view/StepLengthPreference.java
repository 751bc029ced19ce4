/*
 * Dialog preference that edits a step length in metres with a 0 to 100 seek bar, where progress p
 * means 0.5 + p / 100, so each step is one centimetre. The value is stored as a string and read
 * back in onSetInitialValue and onBindDialogView. It is written only when the dialog closes with a
 * positive result. The summary and the dialog's description show it in metres or in feet and
 * inches, depending on metric.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class StepLengthPreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {
    public static final float STEP_LENGTH_MAX = 1.5f;
    public static final float STEP_LENGTH_MIN = 0.5f;
    public static final float DEFAULT_VALUE = 0.65f;

    /**
     * Shared by all instances and uses the default locale with exactly two fraction digits, so
     * 0.65 formats as 0.65 or 0,65 depending on locale.
     */
    private static NumberFormat formatter = NumberFormat.getInstance();

    static {
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
    }

    private int progress = -1;
    private float value;
    private SeekBar seekBar;
    private TextView descriptionView;
    /**
     * setMetric only affects text produced afterwards; a summary that is already set is not
     * updated.
     */
    private boolean metric = true;

    public StepLengthPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setMax(100);

        descriptionView = (TextView) view.findViewById(R.id.description);

        // The listener is registered before setProgress below, so a progress change there also
        // fills descriptionView through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);

        loadValue(true);
        // Rounding first avoids truncation: 0.65f - 0.5f is slightly below 0.15, so times 100 it
        // would cast to 14, while rounding to 0.150 first gives 15.
        progress = (int) (round(value - STEP_LENGTH_MIN, 3, BigDecimal.ROUND_HALF_UP) * 100);
        seekBar.setProgress(progress);
    }

    @Override
    public void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);

        loadValue(restore);

        float summanyValue = value;
        setSummary(getLocalizedStepLengthString(getContext(), summanyValue, metric));

        progress = (int) ((value - STEP_LENGTH_MIN) * 100);
    }

    private void loadValue(boolean restore) {
        try {
            if (restore && shouldPersist()) {
                // A missing entry parses the default string 0.65; a stored value that is not a
                // string throws ClassCastException and also falls back to the default.
                value = Float.parseFloat(getPersistedString("" + DEFAULT_VALUE));

            } else {
                value = DEFAULT_VALUE;
            }

        } catch (ClassCastException e) {
            value = DEFAULT_VALUE;
        }
    }

    public void setProgress(int progress) {
        // Example: progress 15 gives 0.5 + 0.15 = 0.65.
        value = STEP_LENGTH_MIN + progress / 100f;

        descriptionView.setText(getSummary(getContext(), value, metric));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            if (shouldPersist()) {
                // Rounded to two decimals so the stored and reported string has at most two
                // decimals, for example 0.65; a cancelled dialog persists nothing.
                value = round(value, 2, BigDecimal.ROUND_HALF_UP);
                persistString(value + "");
                callChangeListener(new String(value + ""));
            }
        }
    }

    public static String getSummary(Context context, float value, boolean metric) {
        return getLocalizedStepLengthString(context, value, metric);
    }

    public static float round(float d, int decimal, int roundingMode) {

        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimal, roundingMode);
        d = bd.floatValue();

        return d;
    }

    public static String getLocalizedStepLengthString(Context context, float steplengthMetric, boolean metric) {
        if (metric) {
            return formatter.format(steplengthMetric) + " m";

        } else {
            // Example: 0.65 m is 25.59 inches, which gives 2 feet and 1 inch after rounding both
            // parts down, shown as 2' 1".
            float inches = steplengthMetric * 39.37008f;

            int feet = (int) round(inches / 12f, 0, BigDecimal.ROUND_DOWN);
            int inchesPart = (int) round(inches - (feet * 12), 0, BigDecimal.ROUND_DOWN);

            return String.format(feet + "' " + inchesPart + "\"");
        }
    }

}
