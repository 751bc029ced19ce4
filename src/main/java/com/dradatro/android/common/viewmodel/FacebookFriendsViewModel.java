/*
 * Holds the invite screen's friend list as an observable collection of rows. Each row has an id, a
 * bindable name and a checked flag that starts false.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;

import gueei.binding.Observable;
import gueei.binding.collections.ArrayListObservable;

/**
 * The friends list of the invite screen; the user checks the friends to invite.
 */
public class FacebookFriendsViewModel {

	/**
	 * One friend; sorts by name, and its text is the friend's id (the invite's "to" list).
	 */
	public static class FriendViewModel implements Comparable<FriendViewModel> {
		public final String id;
		public final Observable<String> name;
		/**
		 * Unchecked by default, so nobody is invited until the user ticks a row.
		 */
		public final Observable<Boolean> checked = new Observable<Boolean>(Boolean.class, false);

		public FriendViewModel(String id, String name) {
			this.id = id;
			this.name = new Observable<String>(String.class, name);
		}

		@Override
		public int compareTo(FriendViewModel other) {
			// String.valueOf turns a null name into "null", so a row without a name sorts as that
			// word instead of throwing.
			return String.valueOf(name.get()).compareToIgnoreCase(String.valueOf(other.name.get()));
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public final ArrayListObservable<FriendViewModel> contacts = new ArrayListObservable<FriendViewModel>(FriendViewModel.class);
	/**
	 * The friends are added once they have been fetched for the given screen.
	 */
	public FacebookFriendsViewModel(Activity activity) {
	}
}
