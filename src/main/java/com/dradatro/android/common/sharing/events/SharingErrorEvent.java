/*
 * Immutable event carrying the exception that stopped the message request.
 */
package com.dradatro.android.common.sharing.events;

/**
 * The share message could not be fetched.
 */
public class SharingErrorEvent {
	public final Exception error;

	public SharingErrorEvent(Exception error) {
		this.error = error;
	}
}
