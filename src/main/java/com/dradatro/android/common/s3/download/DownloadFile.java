/*
 * Holds one download entry: its progress, source URI, local URI and key. It can be sent in a
 * Parcel, and equality covers all four fields.
 */
package com.dradatro.android.common.s3.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DownloadFile implements Parcelable {
    private int downloadProgress = -1;
    private Uri downloadUri;
    private Uri localUri;
    private String key;

    protected DownloadFile() {
    }

    /**
     * This must read the fields in the same order writeToParcel writes them: progress, download
     * URI, local URI, then key.
     */
    protected DownloadFile(Parcel in) {
        downloadProgress = in.readInt();
        downloadUri = (Uri) in.readValue(null);
        localUri = (Uri) in.readValue(null);
        key = in.readString();
    }

    public boolean equals(Object f) {
        if (f == null) {
            return false;
        }

        if (this == f) {
            return true;
        }

        // The class check means a ZipDownloadFile never equals a plain DownloadFile, even when the
        // shared fields match.
        if (getClass() != f.getClass()) {
            return false;
        }

        DownloadFile compareFile = (DownloadFile) f;

        if (this.downloadProgress != compareFile.downloadProgress) {
            return false;
        }

        // Each field is checked from both sides, so a null field equals only null. For example, a
        // null key against "" fails at the second key check.
        if (this.downloadUri != null && !this.downloadUri.equals(compareFile.downloadUri)) {
            return false;
        }

        if (compareFile.downloadUri != null && !compareFile.downloadUri.equals(this.downloadUri)) {
            return false;
        }

        if (this.localUri != null && !this.localUri.equals(compareFile.localUri)) {
            return false;
        }

        if (compareFile.localUri != null && !compareFile.localUri.equals(this.localUri)) {
            return false;
        }

        if (this.key != null && !this.key.equals(compareFile.key)) {
            return false;
        }

        if (compareFile.key != null && !compareFile.key.equals(this.key)) {
            return false;
        }

        return true;
    }

    public String toString() {
        // The key is left out of this text.
        return "DownloadFile [downloadProgress=" + this.downloadProgress + ", downloadUri=" + this.downloadUri + ", localUri=" + this.localUri + "]";
    }

    public Uri getDownloadUri() {
        return this.downloadUri;
    }

    public Uri getLocalUri() {
        return this.localUri;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadFile> CREATOR = new DownloadFileCreator();

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(downloadProgress);
        out.writeValue(downloadUri);
        out.writeValue(localUri);

        // This replaces a null key on this object itself. Once written, the original and a copy
        // read from the parcel compare equal.
        if (key == null) {
            key = "";
        }
        out.writeString(key);
    }
}
