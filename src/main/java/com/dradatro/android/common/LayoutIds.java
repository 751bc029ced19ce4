/*
 * Maps the layout names the common code uses to this app's R.layout entries, so shared screens and
 * dialogs inflate whichever layout this app supplies under each name. The field names differ from
 * the R names (for example loginLayout is R.layout.login), so search by the R name when renaming a
 * layout.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * The shared screens' and dialogs' layouts, by the names the common code uses.
 */
public final class LayoutIds {

	/**
	 * dialogTitle here is a layout id, while CommonStrings.dialogTitle is a string id with the
	 * same field name.
	 */
	public static final int dialogTitle = R.layout.dialog_title;
	public static final int facebookFriendsLayout = R.layout.facebook_friends;
	public static final int heightPickerImperial = R.layout.height_picker_imperial;
	public static final int heightPickerMetric = R.layout.height_picker_metric;
	public static final int loginLayout = R.layout.login;
	public static final int loginSelectionLayout = R.layout.login_selection;
	public static final int messageDialog = R.layout.message_dialog;
	public static final int partnerSettingsLayout = R.layout.partner_settings;
	public static final int register1Layout = R.layout.register1;
	public static final int register2Layout = R.layout.register2;
	public static final int register3Layout = R.layout.register3;
	public static final int swipeyTabButton = R.layout.swipey_tab_button;
	public static final int weightPicker = R.layout.weight_picker;
	/**
	 * whats_new_page keeps its R name in snake case, unlike the camelCase fields above.
	 */
	public static final int whats_new_page = R.layout.whats_new_page;
}
