/*
 * Gives common code its string ids by fixed field names: one sport-type name per sport type id,
 * the login error texts, an OK button, distance and unit names, and a no-music-player message.
 * Each field aliases this app's R.string entry, and several share entries with StringIds and
 * CommonStrings, so editing one string changes them all.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * Sport-type names (text_for_id_N for sport type N; 41 is shown as 9), login error texts and unit names.
 */
public final class StringResources {

	/**
	 * Field text_for_id_N holds R.string.sport_type_N, so the number in the field name and in the
	 * resource name always match; text_for_id_7, for example, is sport_type_7.
	 */
	public static final int text_for_id_1 = R.string.sport_type_1;
	public static final int text_for_id_2 = R.string.sport_type_2;
	public static final int text_for_id_3 = R.string.sport_type_3;
	public static final int text_for_id_4 = R.string.sport_type_4;
	public static final int text_for_id_5 = R.string.sport_type_5;
	public static final int text_for_id_6 = R.string.sport_type_6;
	public static final int text_for_id_7 = R.string.sport_type_7;
	public static final int text_for_id_8 = R.string.sport_type_8;
	public static final int text_for_id_9 = R.string.sport_type_9;
	public static final int text_for_id_10 = R.string.sport_type_10;
	public static final int text_for_id_11 = R.string.sport_type_11;
	public static final int text_for_id_12 = R.string.sport_type_12;
	public static final int text_for_id_13 = R.string.sport_type_13;
	public static final int text_for_id_14 = R.string.sport_type_14;
	public static final int text_for_id_15 = R.string.sport_type_15;
	public static final int text_for_id_16 = R.string.sport_type_16;
	public static final int text_for_id_17 = R.string.sport_type_17;
	public static final int text_for_id_18 = R.string.sport_type_18;
	public static final int text_for_id_19 = R.string.sport_type_19;
	public static final int text_for_id_20 = R.string.sport_type_20;
	public static final int text_for_id_21 = R.string.sport_type_21;
	public static final int text_for_id_22 = R.string.sport_type_22;
	public static final int text_for_id_23 = R.string.sport_type_23;
	public static final int text_for_id_24 = R.string.sport_type_24;
	public static final int text_for_id_25 = R.string.sport_type_25;
	public static final int text_for_id_26 = R.string.sport_type_26;
	public static final int text_for_id_27 = R.string.sport_type_27;
	public static final int text_for_id_28 = R.string.sport_type_28;
	public static final int text_for_id_29 = R.string.sport_type_29;
	public static final int text_for_id_30 = R.string.sport_type_30;
	public static final int text_for_id_31 = R.string.sport_type_31;
	public static final int text_for_id_32 = R.string.sport_type_32;
	public static final int text_for_id_33 = R.string.sport_type_33;
	public static final int text_for_id_34 = R.string.sport_type_34;
	public static final int text_for_id_35 = R.string.sport_type_35;
	public static final int text_for_id_36 = R.string.sport_type_36;
	public static final int text_for_id_37 = R.string.sport_type_37;
	public static final int text_for_id_38 = R.string.sport_type_38;
	public static final int text_for_id_39 = R.string.sport_type_39;
	public static final int text_for_id_40 = R.string.sport_type_40;
	/**
	 * There is neither a text_for_id_41 nor an R.string.sport_type_41 reference here; the list
	 * goes from 40 straight to 42.
	 */
	public static final int text_for_id_42 = R.string.sport_type_42;
	public static final int text_for_id_43 = R.string.sport_type_43;
	public static final int text_for_id_44 = R.string.sport_type_44;
	public static final int text_for_id_45 = R.string.sport_type_45;
	public static final int text_for_id_46 = R.string.sport_type_46;
	public static final int text_for_id_47 = R.string.sport_type_47;
	public static final int text_for_id_48 = R.string.sport_type_48;
	public static final int text_for_id_49 = R.string.sport_type_49;
	public static final int text_for_id_50 = R.string.sport_type_50;
	public static final int text_for_id_51 = R.string.sport_type_51;
	public static final int text_for_id_52 = R.string.sport_type_52;
	public static final int text_for_id_53 = R.string.sport_type_53;
	public static final int text_for_id_54 = R.string.sport_type_54;
	public static final int text_for_id_55 = R.string.sport_type_55;
	public static final int text_for_id_56 = R.string.sport_type_56;
	public static final int text_for_id_57 = R.string.sport_type_57;
	public static final int text_for_id_58 = R.string.sport_type_58;
	public static final int text_for_id_59 = R.string.sport_type_59;
	public static final int text_for_id_60 = R.string.sport_type_60;
	public static final int text_for_id_61 = R.string.sport_type_61;
	public static final int text_for_id_62 = R.string.sport_type_62;
	/**
	 * errorTitle is the same R.string.error_title as StringIds.errorTitle.
	 */
	public static final int errorTitle = R.string.error_title;
	/**
	 * errorMessageMinus500 points at network_error, the same entry as StringIds.partnerServerError
	 * and AppResources.string.network_error. errorMessage402 points at
	 * error_message_login_invalid.
	 */
	public static final int errorMessageMinus500 = R.string.network_error;
	public static final int errorMessage402 = R.string.error_message_login_invalid;
	public static final int errorMessageGeneric = R.string.error_message_generic;
	public static final int buttonOk = R.string.ok;
	/**
	 * Metric and imperial each have a distance unit plus a major and a minor unit, six separate
	 * strings in all.
	 */
	public static final int distanceUnitMetric = R.string.distance_unit_metric;
	public static final int distanceUnitImperial = R.string.distance_unit_imperial;
	public static final int majorUnitMetric = R.string.major_unit_metric;
	public static final int minorUnitMetric = R.string.minor_unit_metric;
	public static final int majorUnitImperial = R.string.major_unit_imperial;
	public static final int minorUnitImperial = R.string.minor_unit_imperial;
	public static final int noMusicPlayerAvailable = R.string.no_music_player_available;
}
