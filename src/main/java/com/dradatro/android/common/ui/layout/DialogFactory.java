/*
 * Builds and shows the app's dialogs. Message dialogs go through MessageDialog and come back
 * unshown; showDialog and dismissDialog then act on them only while the activity is not finishing.
 * The weight and height pickers are AlertDialogs built from inflated NumberPicker layouts. The
 * starting value is clamped and split into picker digits, a validator re-checks the total on each
 * change to enable or disable OK, and the OK listener converts the picks to kilograms or metres
 * for the Observable and, when one is given, the Preference summary.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.StringIds;

import gueei.binding.Observable;

import java.text.DecimalFormat;

public class DialogFactory
{

    /**
     * s is the title, s1 the message and s2 the only button's text, and that button dismisses the
     * dialog through DismissClickListener. A null activity gives null.
     */
    public static final Dialog createDialog(Activity activity, String s, String s1, String s2)
    {
        if (activity == null)
        {
            return null;
        } else
        {
            return createDialogWithListener(activity, s, s1, s2, new DismissClickListener());
        }
    }

    /**
     * The listener runs on the positive button, and no negative button is made. The result is null
     * when activity is null. It is whatever getDialog holds when MessageDialog.createDialog
     * returns early, as it does for an empty title or when both button texts are empty.
     */
    public static final Dialog createDialogWithListener(Activity activity, String s, String s1, String s2, PrimaryActionListener primaryactionlistener)
    {
        Object obj = null;
        if (activity != null)
        {
            MessageDialog messagedialog = new MessageDialog(activity);
            messagedialog.show(s, s1, s2, null, primaryactionlistener, null);
            obj = messagedialog.getDialog();
        }
        return ((Dialog) (obj));
    }

    /**
     * i, j and k are string resource IDs for the title, message and button text, resolved through
     * the activity.
     */
    public static final Dialog createDialogFromResources(Activity activity, int i, int j, int k)
    {
        if (activity == null)
        {
            return null;
        } else
        {
            return createDialog(activity, activity.getString(i), activity.getString(j), activity.getString(k));
        }
    }

    /**
     * f is the current weight in kilograms, and flag picks the unit shown: true for kilograms,
     * false for pounds. Either way, the Observable receives kilograms on OK.
     */
    public static AlertDialog createWeightPickerDialog(Context context, float f, Observable<Float> observable, boolean flag, Preference preference)
    {
        Object obj1;
        if (!flag)
        {
            View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.weightPicker, null);
            NumberPicker numberpicker = (NumberPicker)view.findViewById(ResourceIds.weightValuePicker);
            NumberPicker numberpicker2 = (NumberPicker)view.findViewById(ResourceIds.weightFractionPicker);
            TextView textview = (TextView)view.findViewById(ResourceIds.decimalSeparator);
            TextView textview1 = (TextView)view.findViewById(ResourceIds.weightUnit);
            // The label between the whole and tenths pickers shows the default locale's decimal
            // separator, so the pair reads like a local number.
            textview.setText(String.valueOf(((DecimalFormat)DecimalFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator()));
            float f6;
            int i;
            int j;
            // Clamps the starting weight to 30..350 kg, the same kilogram limits
            // MetricRangeValidator checks.
            if (f < 30F)
            {
                f6 = 30F;
            } else
            if (f > 350F)
            {
                f6 = 350F;
            } else
            {
                f6 = f;
            }
            textview1.setText(context.getResources().getString(StringIds.weightUnitImperial));
            // Pounds in tenths. For 70 kg, round(2.2046 * 70 * 10) = round(1543.22) = 1543, so the
            // whole picker starts at 154 and j, the last digit, is 3.
            i = Math.round(2.2046F * f6 * 10F);
            j = i - 10 * (i / 10);
            // 67..771 lb is the range that ImperialRangeValidator also checks.
            numberpicker.setRange(67, 771, i / 10);
            numberpicker.setBigStep(10);
            numberpicker2.setRange(0, 9, j);
            numberpicker2.setBigStep(3);
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(context);
            // Cancel has no listener, so it only closes the dialog and leaves the Observable and
            // Preference untouched.
            builder1.setNegativeButton(android.R.string.cancel, null);
            builder1.setPositiveButton(android.R.string.ok, new ImperialWeightConfirmListener(numberpicker, numberpicker2, preference, context, observable));
            AlertDialog alertdialog2 = builder1.create();
            alertdialog2.setView(view, 0, 0, 0, 0);
            View view2 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.dialogTitle, null, false);
            ((TextView)view2.findViewById(ResourceIds.dialogTitleText)).setText(StringIds.weightDialogTitle);
            alertdialog2.setCustomTitle(view2);
            // One validator instance listens to both pickers, so a change in either one re-checks
            // the combined value.
            ImperialRangeValidator imperialrangevalidator = new ImperialRangeValidator(numberpicker, numberpicker2, alertdialog2);
            numberpicker2.setOnChangeListener(imperialrangevalidator);
            numberpicker.setOnChangeListener(imperialrangevalidator);
            obj1 = alertdialog2;
        } else
        {
            View view1 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.weightPicker, null);
            NumberPicker numberpicker1 = (NumberPicker)view1.findViewById(ResourceIds.weightValuePicker);
            NumberPicker numberpicker3 = (NumberPicker)view1.findViewById(ResourceIds.weightFractionPicker);
            TextView textview2 = (TextView)view1.findViewById(ResourceIds.decimalSeparator);
            ((TextView)view1.findViewById(ResourceIds.weightUnit)).setText(context.getResources().getString(StringIds.weightUnitMetric));
            textview2.setText(String.valueOf(((DecimalFormat)DecimalFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator()));
            float f4;
            int k;
            int l;
            if (f < 30F)
            {
                f4 = 30F;
            } else
            if (f > 350F)
            {
                f4 = 350F;
            } else
            {
                f4 = f;
            }
            // Kilograms in tenths. For 72.46 kg, round(724.6) = 725, so the whole picker starts at
            // 72 and the tenths picker at 5. The range 30..350 matches MetricRangeValidator.
            k = Math.round(10F * f4);
            l = k - 10 * (k / 10);
            numberpicker1.setRange(30, 350, k / 10);
            numberpicker1.setBigStep(5);
            numberpicker3.setRange(0, 9, l);
            numberpicker3.setBigStep(3);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setNegativeButton(android.R.string.cancel, null);
            // flag is passed on as the metric flag and is true in this branch, so the summary
            // shows kilograms.
            builder.setPositiveButton(android.R.string.ok, new MetricWeightConfirmListener(numberpicker1, numberpicker3, preference, context, flag, observable));
            AlertDialog alertdialog = builder.create();
            alertdialog.setView(view1, 0, 0, 0, 0);
            View view3 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.dialogTitle, null, false);
            ((TextView)view3.findViewById(ResourceIds.dialogTitleText)).setText(StringIds.weightDialogTitle);
            alertdialog.setCustomTitle(view3);
            MetricRangeValidator metricrangevalidator = new MetricRangeValidator(numberpicker1, numberpicker3, alertdialog);
            numberpicker3.setOnChangeListener(metricrangevalidator);
            numberpicker1.setOnChangeListener(metricrangevalidator);
            obj1 = alertdialog;
        }
        return ((AlertDialog) (obj1));
    }

    /**
     * f is the height in metres and f1 the same height in centimetres. flag true gives one
     * centimetre picker, false gives feet and inch pickers, and OK stores metres in the Observable
     * either way.
     */
    public static AlertDialog createHeightPickerDialog(Context context, float f, Observable<Float> observable, boolean flag, Preference preference)
    {
        float f1 = 100F * f;
        Object obj1;
        if (!flag)
        {
            float f3;
            float f4;
            int i;
            int j;
            int k;
            int l;
            NumberPicker numberpicker;
            NumberPicker numberpicker1;
            AlertDialog alertdialog;
            View view;
            View view1;
            view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.heightPickerImperial, null);
            numberpicker = (NumberPicker)view.findViewById(ResourceIds.feetPicker);
            numberpicker1 = (NumberPicker)view.findViewById(ResourceIds.inchPicker);
            // The clamp bounds, 122 and 218 cm, are the rounded values of 48 in (4 ft, 121.92 cm)
            // and 86 in (7 ft 2 in, 218.44 cm).
            i = Math.round(121.92F);
            j = Math.round(218.44F);
            if (f1 < (float)i)
            {
                f4 = i;
            } else
            if (f1 > (float)j)
            {
                f4 = j;
            } else
            {
                f4 = f1;
            }
            // Converts centimetres to inches and splits them. For 180 cm, 180 * 0.3937008 = 70.87
            // in, so k = 70 / 12 = 5 feet and l = floor(70.87 % 12) = 10 inches.
            f3 = f4 * 0.3937008F;
            k = (int)f3 / 12;
            l = (int)Math.floor((double)(f3 % 12F));
            // The feet range round(3.937)..round(7.218) is 4..7, and the inch picker covers 0..11.
            numberpicker.setRange(Math.round(3.9370081F), Math.round(7.217848F), k);
            numberpicker1.setRange(0, 11, l);
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(context);
            builder1.setNegativeButton(android.R.string.cancel, null);
            builder1.setPositiveButton(android.R.string.ok, new HeightImperialConfirmListener(numberpicker, numberpicker1, preference, observable, flag, context));
            alertdialog = builder1.create();
            // Each picker has its own validator, but both check the same total, so the OK button
            // follows whichever picker moved last.
            numberpicker.setOnChangeListener(new HeightFeetValidator(numberpicker, numberpicker1, alertdialog));
            numberpicker1.setOnChangeListener(new HeightInchValidator(numberpicker, numberpicker1, alertdialog));
            alertdialog.setView(view, 0, 0, 0, 0);
            view1 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.dialogTitle, null, false);
            ((TextView)view1.findViewById(ResourceIds.dialogTitleText)).setText(StringIds.heightDialogTitle);
            alertdialog.setCustomTitle(view1);
            obj1 = alertdialog;
        } else
        {
            View view2 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.heightPickerMetric, null);
            NumberPicker numberpicker2 = (NumberPicker)view2.findViewById(ResourceIds.heightPicker);
            // The centimetre picker spans 120..220 and starts at f1 rounded to whole centimetres,
            // for example 180 for 1.8 m.
            numberpicker2.setRange(120, 220, Math.round(f1));
            numberpicker2.setBigStep(10);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new HeightMetricConfirmListener(numberpicker2, preference, observable, flag, context));
            AlertDialog alertdialog2 = builder.create();
            alertdialog2.setView(view2, 0, 0, 0, 0);
            View view3 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(LayoutIds.dialogTitle, null, false);
            ((TextView)view3.findViewById(ResourceIds.dialogTitleText)).setText(StringIds.heightDialogTitle);
            alertdialog2.setCustomTitle(view3);
            obj1 = alertdialog2;
        }
        return ((AlertDialog) (obj1));
    }

    /**
     * The weight pickers' summary; the weight f is in kilograms and shown in pounds when metric is
     * false.
     */
    public static String formatWeight(Context context, float f, boolean metric)
    {
        // String.format uses the default locale, so the decimal separator follows it. For 70 kg
        // with metric false, 70 * 2.2046 = 154.322 prints as 154.3 followed by the imperial unit
        // string.
        return String.format("%.1f %s", metric ? f : f * 2.2046F, context.getString(metric ? StringIds.weightUnitMetric : StringIds.weightUnitImperial));
    }

    public static void showDialog(Activity activity, Dialog dialog)
    {
        // A null dialog from the create methods is skipped, and nothing is shown for a finishing
        // activity.
        if (dialog != null && !activity.isFinishing())
        {
            dialog.show();
        }
    }

    public static void showErrorDialog(Activity activity)
    {
        // The error message resource takes one format argument, which is itself read from a string
        // resource.
        showDialog(activity, createDialog(activity, activity.getString(StringIds.errorTitle), activity.getString(StringIds.errorMessage, new Object[] {
            activity.getString(StringIds.errorMessageArgument)
        }), activity.getString(StringIds.okButton)));
    }

    /**
     * i is the title resource and s the message. OK dismisses the dialog and starts the Facebook
     * login with the given listener, and cancelling the dialog reports onCancel to that same
     * listener.
     */
    public static void showFacebookDialog(Activity activity, String s, int i, Facebook.DialogListener dialoglistener)
    {
        Dialog dialog = createDialogWithListener(activity, activity.getString(i), s, activity.getString(StringIds.okButton), new FacebookLoginClickListener(activity, dialoglistener));
        dialog.setOnCancelListener(new FacebookCancelListener(dialoglistener));
        showDialog(activity, dialog);
    }

    public static void dismissDialog(Activity activity, Dialog dialog)
    {
        // Dismisses only a dialog that is showing for a live activity, and accepts null for either
        // argument.
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
