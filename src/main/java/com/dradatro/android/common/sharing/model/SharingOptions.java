/*
 * Public mutable fields; all flags start false and imageUri starts null.
 */
package com.dradatro.android.common.sharing.model;

import java.io.Serializable;

/**
 * The user's choice: which networks to post to and whether to add an image.
 */
public class SharingOptions implements Serializable {
	public boolean shareFacebook;
	public boolean shareTwitter;
	public boolean includeImage;
	public String imageUri;
}
