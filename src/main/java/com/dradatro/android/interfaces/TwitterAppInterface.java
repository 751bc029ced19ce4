/*
 * Both methods may throw any Exception, so each post needs its own handling.
 */
package com.dradatro.android.interfaces;

/**
 * Posting to Twitter; each returns the link of the post.
 */
public interface TwitterAppInterface {
	String postOnTwitter(String message) throws Exception;

	String postImageOnTwitter(String imageUri, String message) throws Exception;
}
