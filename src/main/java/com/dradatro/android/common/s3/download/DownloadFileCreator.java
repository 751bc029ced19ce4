/*
 * Parcelable creator of DownloadFile; the parcel constructor must read values in the same order
 * DownloadFile writes them.
 */
package com.dradatro.android.common.s3.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link DownloadFile} back from a parcel.
 */
final class DownloadFileCreator implements Parcelable.Creator<DownloadFile> {
    @Override
    public DownloadFile createFromParcel(Parcel in) {
        return new DownloadFile(in);
    }

    @Override
    public DownloadFile[] newArray(int size) {
        // Only allocates the array; every slot stays null.
        return new DownloadFile[size];
    }
}
