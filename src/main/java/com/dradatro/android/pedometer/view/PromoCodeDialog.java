/*
 * Dialog for redeeming a promo code. createContentView inflates the popup, wires the submit button
 * to onClick and lists the active pro features with their expiry dates. On submit, a non-empty
 * code opens a non-cancelable progress dialog and sends the redeem request through WebService2,
 * with a PromoResponseHandler for this dialog. That handler later posts UI-thread work which
 * reaches back into progressDialog and activity.
 */
package com.dradatro.android.pedometer.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.ui.layout.BaseDialog;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.requests.SportSessionRequests;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.statistics.PromoFeatures;
import com.dradatro.android.webservice.WebService2;

import java.text.SimpleDateFormat;
import java.util.Map;

public final class PromoCodeDialog
		extends BaseDialog
		implements View.OnClickListener
{
	/**
	 * Package-private so the response handler's runnables can dismiss it; null until a code is
	 * submitted.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Only drops the reference; it does not dismiss the dialog.
	 */
	static void clearProgressDialog(PromoCodeDialog dialog)
	{
		dialog.progressDialog = null;
	}
	
	public PromoCodeDialog(Activity activity)
	{
		super(activity);
	}

	@Override
	protected final View createContentView()
	{
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
		View pv = inflater.inflate(R.layout.popup_redeem_promo, null);
		pv.findViewById(R.id.popup_redeem_promo_submit).setOnClickListener(this);
		
		TextView tvActiveFeatures = (TextView)pv.findViewById(R.id.popup_redeem_promo_active_features_txt);
		StringBuilder sbFeatures = new StringBuilder();
		
		Map<String, PromoFeatures> features = PedometerStatus.getInstance().getPromoFeatureMap();
		// Only entries whose getPro2() is true are listed, one per line as "* name", in the map's
		// key order; the key "noAds" is replaced by its localized name and other keys are shown as
		// they are.
		for(String key: features.keySet())
		{
			PromoFeatures pf = features.get(key);
			if(pf.getPro2())
			{
				String featureName = key;
				if("noAds".equals(featureName)){ featureName = activity.getString(R.string.feature_no_ads);}
				sbFeatures.append("* " + featureName);
				
				Long validTo = pf.getValidTo();
				// No date is appended when validTo is null, -1 or Long.MAX_VALUE.
				if( validTo != null && validTo<Long.MAX_VALUE && validTo!=-1)
				{
					String validUntil = activity.getString(R.string.valid_until);
					long time = pf.getValidTo();
					
					// Formats in the device's default time zone with two-digit day and month and a
					// four-digit year.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					sbFeatures.append(" ("+ validUntil + " " + sdf.format(time) + ")");
				}
				sbFeatures.append("\n");
			}
		}
		
		tvActiveFeatures.setText(sbFeatures.toString());
		
		return pv;
	}
	
	@Override
	public final void onClick(View view)
	{
		AppLogger.error("dradatro", "promo::onclick");
		switch(view.getId())
		{
			case R.id.popup_redeem_promo_submit:
				EditText promoCodeEdit = (EditText)contentView.findViewById(R.id.popup_redeem_promo_edt_code);
				String promoText = promoCodeEdit.getText().toString();
				
				// An empty code only shows a toast; no request is sent and no progress dialog
				// appears.
				if(promoText != null && !promoText.equals(""))
				{
					progressDialog = new ProgressDialog(activity);
					progressDialog.setMessage(activity.getString(R.string.promocode_validating));
					progressDialog.setCancelable(false);
					progressDialog.show();

					// The handler keeps this dialog so it can later dismiss progressDialog and
					// show the outcome on the activity.
					WebService2.redeemPromoCode(SportSessionRequests.redeemPromoCodeRequest(promoText,activity), new PromoResponseHandler(this));
				}
				else
				{
					Toast.makeText(getContext(), R.string.promocode_invalid, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
