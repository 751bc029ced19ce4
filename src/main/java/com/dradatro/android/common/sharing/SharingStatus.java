/*
 * Serializable, so it can be put into a bundle or intent extra as a whole; every field is public
 * and mutable.
 */
package com.dradatro.android.common.sharing;

import java.io.Serializable;

/**
 * What is still to be shared, what failed, and the links of the posts made.
 */
public class SharingStatus implements Serializable {
	public boolean shareFacebook;
	public boolean shareTwitter;
	public boolean facebookError;
	public boolean twitterError;
	/**
	 * Network and request failures are kept apart from the per-service error flags.
	 */
	public boolean networkError;
	public boolean requestError;
	public String twitterPostUrl;
	public String facebookPostUrl;
}
