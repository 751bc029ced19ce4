/*
 * Callback for the redeem request. Each outcome is handed to a Runnable posted to the activity's
 * UI thread: ErrorDialogRunnable with the status code on error, and PromoRedeemTask with the raw
 * response on success.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.callback.WebServiceCallback;

final class PromoResponseHandler implements WebServiceCallback {
	final PromoCodeDialog dialog;
	
	PromoResponseHandler(PromoCodeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onError(int statuscode, Exception e, String content) {
		/* move to ui thread */
		AppLogger.error("dradatro.pedometer", "promoCodeDialog::onError!");
		
		dialog.activity.runOnUiThread(new ErrorDialogRunnable(this, statuscode));
	}

	@Override
	public final void onSuccess(int id, Object response) {
		RedeemPromoCodeResponse resp = null;
		// Only a RedeemPromoCodeResponse updates branding, and that happens on the callback's
		// thread before the UI task is posted; any other response still reaches PromoRedeemTask
		// unchanged.
		if (response != null && response instanceof RedeemPromoCodeResponse) {
			resp = (RedeemPromoCodeResponse)response;
		}
		if (resp != null) {
			BrandingManager.getInstance((Context) dialog.activity).updateBranding(resp.getBranding());
		}
		dialog.activity.runOnUiThread(new PromoRedeemTask(this,response));
	}
}
