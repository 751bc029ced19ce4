/*
 * A dialog preference that opens the seek bar layout and gives subclasses typed access to the
 * layout's seek bar and description views.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;

/**
 * Dialog preference whose dialog shows a seek bar above a description line; subclasses fill both.
 */
public class SeekBarDialogPreference extends DialogPreference {

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set in the constructor, so every instance, subclasses included, opens this layout.
		setDialogLayoutResource(R.layout.preference_seekbar_dialog);
	}

	protected SeekBar getSeekBar(View dialogView) {
		// dialogView must be the inflated dialog layout; in a view without this id, the lookup
		// returns null.
		return (SeekBar) dialogView.findViewById(R.id.seekbar);
	}

	protected TextView getDescriptionView(View dialogView) {
		return (TextView) dialogView.findViewById(R.id.description);
	}
}
