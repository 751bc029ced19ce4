/*
 * Keeps the page's plain values in final fields and exposes them to data binding as transient
 * observables. Both transport routes rebuild the observables from the plain fields: Java
 * serialization through readObject, and parcels through CREATOR, which calls the constructor.
 * writeToParcel and createFromParcel must handle the five values in the same order.
 */
package com.dradatro.android.common.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import gueei.binding.Observable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * One what's new page: image, title, description, the page's share of the progress bar (percent)
 * and whether it shows a pro feature. It travels in intents (as Serializable) and fragment
 * arguments (as Parcelable); the observables are rebuilt from the plain values.
 */
public class WhatsNewViewModel implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private final int imageId;
	private final String titleText;
	private final String descriptionText;
	private final int progressValue;
	private final boolean proFeature;

	/**
	 * Marked transient, so serialization skips them and readObject recreates them.
	 */
	public transient Observable<Integer> image;
	public transient Observable<String> title;
	public transient Observable<String> description;
	public transient Observable<Integer> progress;
	public transient Observable<Boolean> isProFeature;

	public WhatsNewViewModel(int imageId, String title, String description, int progress, boolean isProFeature) {
		this.imageId = imageId;
		this.titleText = title;
		this.descriptionText = description;
		this.progressValue = progress;
		this.proFeature = isProFeature;
		initObservables();
	}

	private void initObservables() {
		image = new Observable<Integer>(Integer.class, imageId);
		title = new Observable<String>(String.class, titleText);
		description = new Observable<String>(String.class, descriptionText);
		progress = new Observable<Integer>(Integer.class, progressValue);
		isProFeature = new Observable<Boolean>(Boolean.class, proFeature);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The final fields are restored first, so initObservables sees the values that were
		// received.
		in.defaultReadObject();
		initObservables();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(imageId);
		dest.writeString(titleText);
		dest.writeString(descriptionText);
		dest.writeInt(progressValue);
		// The boolean is written as the int 1 or 0, and createFromParcel maps any nonzero value
		// back to true.
		dest.writeInt(proFeature ? 1 : 0);
	}

	public static final Parcelable.Creator<WhatsNewViewModel> CREATOR = new Parcelable.Creator<WhatsNewViewModel>() {
		@Override
		public WhatsNewViewModel createFromParcel(Parcel in) {
			// Java evaluates the arguments left to right, which matches the write order: image id,
			// title, description, progress, pro flag.
			return new WhatsNewViewModel(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readInt() != 0);
		}

		@Override
		public WhatsNewViewModel[] newArray(int size) {
			return new WhatsNewViewModel[size];
		}
	};
}
