/*
 * Extends DownloadFile with an ordered list of entry URIs inside a zip. It adds those entries to
 * parcelling, equality and the text form.
 */
package com.dradatro.android.common.s3.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class ZipDownloadFile extends DownloadFile {
    // holds all entry URIs of the zip file
    private final ArrayList<Uri> entryUris = new ArrayList<Uri>();

    protected ZipDownloadFile() {
    }

    /**
     * The entries follow the base fields as a count and then each URI, mirroring writeToParcel.
     */
    protected ZipDownloadFile(Parcel in) {
        super(in);
        int entryCount = in.readInt();
        for (int i = 0; i < entryCount; i++) {
            entryUris.add((Uri) in.readValue(null));
        }
    }

    public boolean equals(Object f) {
        boolean equals = super.equals(f);
        if (!equals) {
            return false;
        }

        // super.equals returns true only for an object of the same class, so this cast holds.
        ZipDownloadFile compareFile = (ZipDownloadFile) f;
        // The element-wise comparison depends on order, so the same URIs in a different order are
        // not equal.
        if (!Arrays.deepEquals(entryUris.toArray(), compareFile.entryUris.toArray())) {
            return false;
        }

        return true;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(entryUris.size());
        for (Uri entryUri : entryUris) {
            out.writeValue(entryUri);
        }
    }

    public static final Parcelable.Creator<ZipDownloadFile> CREATOR = new Parcelable.Creator<ZipDownloadFile>() {
        @Override
        public ZipDownloadFile createFromParcel(Parcel in) {
            return new ZipDownloadFile(in);
        }

        @Override
        public ZipDownloadFile[] newArray(int size) {
            return new ZipDownloadFile[size];
        }
    };

    public String toString() {
        // The entry count is shown only when the local URI is null; otherwise it shows -1. For
        // example, three entries with no local URI give "zipFile (3): DownloadFile [...]".
        return "zipFile (" + (getLocalUri() == null ? String.valueOf(entryUris.size()) : "-1") + "): " + super.toString();
    }
}
