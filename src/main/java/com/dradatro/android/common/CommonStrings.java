/*
 * dialogOk points at the same R.string.ok as StringIds.okButton and StringResources.buttonOk, so
 * all three change together.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * Title and button of the shared information dialog.
 */
public final class CommonStrings {

	public static final int dialogTitle = R.string.dialog_title;
	public static final int dialogOk = R.string.ok;
}
