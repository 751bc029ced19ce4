/*
 * Parcelable creator for the nested texts class, restoring an instance through its parcel
 * constructor when a parcel holding it is read; the read order must match the write order.
 */
package com.dradatro.android.common.s3.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the notification texts back from a parcel.
 */
final class ProgressBarNotificationTextsCreator implements Parcelable.Creator<ProgressBarNotification.ProgressBarNotificationTexts> {
    @Override
    public ProgressBarNotification.ProgressBarNotificationTexts createFromParcel(Parcel in) {
        return new ProgressBarNotification.ProgressBarNotificationTexts(in);
    }

    @Override
    public ProgressBarNotification.ProgressBarNotificationTexts[] newArray(int size) {
        // Only allocates the array; its slots stay null until filled.
        return new ProgressBarNotification.ProgressBarNotificationTexts[size];
    }
}
