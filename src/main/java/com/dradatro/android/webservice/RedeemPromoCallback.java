/*
 * Turns the raw promo-code redemption response into a RedeemPromoCodeResponse through the
 * request's JsonMapper and reports it to the app's WebServiceCallback. A body that does not parse
 * becomes error -9. A parsed body whose status code is in WebService2.errorStatusCodes becomes an
 * error with that code. Transport errors are logged and passed on unchanged.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class RedeemPromoCallback implements ResponseListener {
	private final JsonMapper request;
	private final WebServiceCallback listener;
	
	RedeemPromoCallback(final JsonMapper req, final WebServiceCallback listener2) {
		request = req;
		listener = listener2;
	}
	
	@Override
	public final void onSuccess(final int responseCode, final String response, final Hashtable<String, String> responseHeaders) {
		Logger2.logDebug("WebService", "redeemPromo succeed");
		final RedeemPromoCodeResponse resPromo = (RedeemPromoCodeResponse) request.parseResponse(response);
		if (resPromo == null) {
			listener.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		} else {
			final Integer statusCode = resPromo.getStatusCode();
			if (statusCode != null) {
				// The status code is checked against each listed code; on a match the caller gets
				// onError with no exception or message, and onSuccess is not called.
				for (final Integer integer : WebService2.errorStatusCodes) {
					if (statusCode == integer) {
						listener.onError(integer, null, null);
						return;
					}
				}
			}
			listener.onSuccess(responseCode, resPromo);
		}
	}

	@Override
	public final void onError(final int statusCode, final Exception ex, final String responseData, final Hashtable<String, String> headers) {
		Logger2.logError("WebService", "redeemPromo onError", ex);
		listener.onError(statusCode, ex, responseData);
	}
}
