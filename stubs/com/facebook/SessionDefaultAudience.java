// Plain stand-in for the Facebook SDK (session API): post audiences.
package com.facebook;

public enum SessionDefaultAudience {
	/**
	 * Only FRIENDS here; the SDK also has NONE, ONLY_ME and EVERYONE.
	 */
	FRIENDS
}
