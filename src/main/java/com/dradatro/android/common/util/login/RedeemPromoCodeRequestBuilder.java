/*
 * Builds a RedeemPromoCodeRequest from a promo code plus device data read from the context: the
 * default language, the telephony device id and the screen resolution. The reply is decoded as a
 * RedeemPromoCodeResponse.
 */
package com.dradatro.android.common.util.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeRequest;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.util.DeviceInfo;
import com.dradatro.android.webservice.JsonMapper;

import java.util.Locale;

final class RedeemPromoCodeRequestBuilder
implements JsonMapper
{
	private final String code;
	/**
	 * Needed at build time, not at construction, to reach the telephony service and the screen
	 * data.
	 */
	private final Context context;

	RedeemPromoCodeRequestBuilder(final String code, final Context context)
	{
		this.code = code;
		this.context = context;
	}

	// ========================================================================================================================
	// --- LOCAL METHODS
	// ========================================================================================================================

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#buildRequest()
	 */
	@Override
	public final Object buildRequest()
	{
		final RedeemPromoCodeRequest request = new RedeemPromoCodeRequest();
		request.setCode(code);
		// Takes the language code of the default locale, such as "de", each time a request is
		// built.
		request.setLanguage(Locale.getDefault().getLanguage());
		// On Android, getDeviceId requires the phone-state permission; the id is read on every
		// buildRequest call.
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		request.setUdid(tm.getDeviceId());
		request.setScreenSize(DeviceInfo.getScreenResolution(context));
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		return WebserviceRequests.parseJson(response, RedeemPromoCodeResponse.class);
	}

}
