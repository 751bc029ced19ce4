/*
 * Edits an integer preference through a seek bar in a dialog and shows the value as a summary with
 * a suffix. restoreValue maps the value to a bar position, and updateValue maps the position back.
 * In distance mode, position 1 means 500, shown as 0.5, and each higher position p means p - 1.
 * The value is persisted and reported to the change listener only when the dialog closes with a
 * positive result.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class RtSeekBarDialogPreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {

	private TextView description;
	private SeekBar seekBar;
	private String suffix;
	private String deactivatedString;
	private int progress;
	private int value;

	private int maxValue = 100;
	private boolean isDistance;

	private static final String ANDROIDNS = "http://schemas.android.com/apk/res/android";

	public static final String A_HALF = "0.5";
	public static final int DEFAULT_VALUE = 0;

	public RtSeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		isDistance = false; // in every case
		maxValue = attrs.getAttributeIntValue(ANDROIDNS, "max", 100);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		seekBar = getSeekBar(v);
		seekBar.setMax(maxValue);
		description = getDescriptionView(v);
		seekBar.setOnSeekBarChangeListener(this);

		// Reloads the persisted value each time the dialog opens, so changes dropped by a cancel
		// do not carry over.
		restoreValue(true);
		seekBar.setProgress(progress);
		description.setText(buildAndGetSummary());
	}

	@Override
	public void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		restoreValue(restore);
		updateSummary();
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
		updateSummary();
	}

	public void setDeactivatedString(String str) {
		deactivatedString = str;
		updateSummary();
	}

	public void setIsDistance(boolean isDistance) {
		this.isDistance = isDistance;
		updateSummary();
	}

	private void restoreValue(boolean restore) {
		if (restore && shouldPersist()) {
			value = getPersistedInt(DEFAULT_VALUE);
		} else {
			value = DEFAULT_VALUE;
		}

		// E.g. a stored 3 gives position 4, and 0 stays at position 0.
		if (isDistance && value == 500)
			progress = 1;
		else if (isDistance && value > 0)
			progress = value + 1;
		else
			progress = value;
	}

	/**
	 * set value, depends on progress
	 */
	public void updateValue() {
		if (isDistance && progress == 1)
			value = 500;
		else if (isDistance && progress > 1)
			value = progress - 1;
		else
			value = progress;
		description.setText(buildAndGetSummary());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		this.progress = progress;
		// Only user drags update the value; setProgress from code just records the position.
		if (fromTouch)
			updateValue();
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

		if (positiveResult && shouldPersist()) {
			persistInt(value);
			callChangeListener(Integer.valueOf(value));
			updateSummary();
		}
	}

	public void updateSummary() {
		setSummary(buildAndGetSummary());
	}

	public void updateSummary(int value) {
		this.value = value;
		setSummary(buildAndGetSummary());
	}

	private String buildAndGetSummary() {
		// A value of 0 means off and shows deactivatedString instead of a number.
		if (value == 0)
			return deactivatedString;
		if (isDistance && value == 500)
			return A_HALF + " " + suffix;
		return value + " " + suffix;
	}
}
