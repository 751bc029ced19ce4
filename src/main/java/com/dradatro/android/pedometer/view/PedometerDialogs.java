/*
 * Builds alert dialogs without showing them. The GPS dialog shows the GPS message and wires
 * caller-supplied listeners to its two buttons. The distance dialog edits a distance held in an
 * observable. It splits that distance into a whole-unit picker and a thousandths picker, first
 * converting to miles when user settings are not metric. On OK it recombines the pickers, converts
 * back and writes the result into the observable.
 */
package com.dradatro.android.pedometer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.common.ui.layout.CommonDialogs;
import com.dradatro.android.common.ui.layout.NumberPicker;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Observable;

public class PedometerDialogs extends CommonDialogs {

	/**
	 * 999 on the remainder picker covers every remainder of division by 1000.
	 */
	private static final int MAX_RANGE_DISTANCE_KM = 999;
	private static final int MAX_RANGE_DISTANCE_M = 999;
	private static final int DISTANCE_METER_INCREMENT = 10;

	/**
	 * build the GPS dialog (without showing it)
	 * 
	 * @param context
	 *            context to retrieve the resources
	 * @return the alert dialog
	 */
	public static final AlertDialog getGPSDialog(Context context, DialogInterface.OnClickListener gpsOnClickListener, DialogInterface.OnClickListener cancelOnClickListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.gps_message));
		builder.setPositiveButton(context.getResources().getString(R.string.gps_ok), gpsOnClickListener);
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancelOnClickListener);

		return builder.create();
	}

    public static AlertDialog createChangeDistanceDialog(Context context,
                                                         Observable<Integer> distance) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_change_distance, null);


        final NumberPicker kmPicker = (NumberPicker) view
                .findViewById(R.id.popup_add_distance_goal_km_picker);
        final NumberPicker mPicker = (NumberPicker) view
                .findViewById(R.id.popup_add_distance_goal_meter_picker);
        int tmpKmValue = distance.get().intValue();
        if (!PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().isMetric()) {
            // In imperial mode the stored value is divided by 1.609344 and truncated, e.g. 5000
            // becomes 3106, shown as 3 and 106.
            tmpKmValue = (int) (tmpKmValue / 1.609344f);
        }
        // The km picker shows whole thousands and the meter picker the remainder. The remainder
        // can be up to 999, which the meter range covers, and the meter step is 10.
        kmPicker.setRange(0, MAX_RANGE_DISTANCE_KM, tmpKmValue / 1000);
        kmPicker.setBigStep(5);
        mPicker.setRange(0, MAX_RANGE_DISTANCE_M, tmpKmValue % 1000);
        mPicker.setSmallStep(DISTANCE_METER_INCREMENT);
        mPicker.setBigStep(100);

        TextView txtKm = (TextView) view.findViewById(R.id.popup_add_distance_goal_txt_unit_km);
        TextView txtM = (TextView) view.findViewById(R.id.popup_add_distance_goal_txt_unit_m);
        if (PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().isMetric()) {
            txtKm.setText(R.string.km_short);
            txtM.setText(R.string.meter_short);
        } else {
            txtKm.setText(R.string.miles_short);
            // In imperial mode the remainder picker counts thousandths of a mile, so it gets no
            // unit label.
            txtM.setText("");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancel has no listener, so the observable changes only through the OK button.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Recombines the pickers. E.g. pickers 3 and 106 give 3106, and in imperial mode
                // (int)(3106 * 1.609344) = 4998 is stored.
                int tmpDistance = kmPicker.getCurrent() * 1000 + mPicker.getCurrent();
                if (!PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().isMetric()) {
                    tmpDistance = (int) (tmpDistance * 1.609344f);
                }
                distance.set(tmpDistance);
            }
        });

        AlertDialog alert = builder.create();
        // Zero spacing lets the inflated layout fill the dialog body.
        alert.setView(view, 0, 0, 0, 0);

        // set custom title (layout view)
        LayoutInflater newInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A separate header layout replaces the standard title, and its text is set to the
        // distance string.
        View headerView = newInflater.inflate(R.layout.popupheader, null,
                false/* attachToRoot */);
        TextView txtTitle = (TextView) headerView.findViewById(R.id.popup_txt_title);

        txtTitle.setText(R.string.distance);

        alert.setCustomTitle(headerView);

        return alert;
    }
}
