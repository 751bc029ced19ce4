/*
 * Runs on the UI thread after a promo-code request fails. It dismisses the waiting progress
 * dialog, then opens an error dialog whose message depends on the status code; every branch uses
 * the same title and an OK button.
 */
package com.dradatro.android.pedometer.view;

import com.dradatro.android.pedometer.lite.R;

final class ErrorDialogRunnable implements Runnable {
	final PromoResponseHandler h;
	private final int statuscode;
	
	ErrorDialogRunnable(PromoResponseHandler h, int statusCode) {
		this.h = h;
		this.statuscode = statusCode;
	}
	
	@Override
	public final void run() {
		// progressDialog must still be set when this runs; it is dismissed before any error dialog
		// is shown.
		this.h.dialog.progressDialog.dismiss();
		switch (statuscode)
		{
			case 1:
				AlertDialogHelper.createDialogFromResources(this.h.dialog.activity,
						R.string.error_redeem_promocode_title,
						R.string.promocode_unknown, R.string.ok).show();
				break;
			case 2:
				AlertDialogHelper.createDialogFromResources(this.h.dialog.activity,
						R.string.error_redeem_promocode_title,
						R.string.promocode_used, R.string.ok).show();
				break;
			case 3:
				AlertDialogHelper.createDialogFromResources(this.h.dialog.activity,
						R.string.error_redeem_promocode_title,
						R.string.promocode_invalid, R.string.ok).show();
				break;
			case -500:
				AlertDialogHelper.createDialogFromResources(this.h.dialog.activity,
						R.string.error_redeem_promocode_title,
						R.string.network_error, R.string.ok).show();
				break;
			// Any code other than 1, 2, 3 or -500 gets the server-error message.
			default:
				AlertDialogHelper.createDialogFromResources(this.h.dialog.activity,
						R.string.error_redeem_promocode_title,
						R.string.network_error_server, R.string.ok).show();
				break;
		}
	}
}
