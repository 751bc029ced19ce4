/*
 * Nests a saved-state type whose Parcel constructor hands everything to the base preference state
 * and reads nothing more.
 */
package com.dradatro.android.common.util.preference;

import android.os.Parcel;
import android.preference.Preference;

/**
 * Date preference; the app uses only its saved state (through DatePreferenceStateCreator).
 */
public class DatePreference {
	static class SavedState extends Preference.BaseSavedState {
		SavedState(Parcel source) {
			super(source);
		}
	}
}
