/*
 * Immutable event carrying the message text together with the server answer it was built from.
 */
package com.dradatro.android.common.sharing.events;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;

/**
 * The formatted share message, posted once the server has answered.
 */
public class ShareMessageEvent {
	public final String shareMessage;
	/**
	 * The whole answer is kept, so subscribers can read more than the message text.
	 */
	public final CombinedSocialMediaPostResponse response;

	public ShareMessageEvent(String shareMessage, CombinedSocialMediaPostResponse response) {
		this.shareMessage = shareMessage;
		this.response = response;
	}
}
