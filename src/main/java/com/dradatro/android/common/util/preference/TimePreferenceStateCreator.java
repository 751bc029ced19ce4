package com.dradatro.android.common.util.preference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TimePreference.SavedState from a Parcel; the read order in SavedState(Parcel) must
 * match its writeToParcel.
 */
final class TimePreferenceStateCreator implements Parcelable.Creator {
    /**
     * Create a new instance of the Parcelable class, instantiating it from the given Parcel
     * whose data had previously been written by Parcelable.writeToParcel()
     *
     * @param parcel The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public TimePreference.SavedState createFromParcel(final Parcel parcel) {
        return new TimePreference.SavedState(parcel);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     *         initialized to null.
     */
    @Override
    public TimePreference.SavedState[] newArray(final int size) {
        // Entries start as null and are filled by the framework.
        return new TimePreference.SavedState[size];
    }
}
