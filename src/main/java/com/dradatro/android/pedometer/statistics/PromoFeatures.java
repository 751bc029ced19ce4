/*
 * Converts a redeemed promo-code response into a map from feature key to expiry and passes it to
 * PedometerStatus.applyPromoFeatures. The class also holds a pro flag and expiry through its
 * constructor and accessors.
 */
package com.dradatro.android.pedometer.statistics;

import at.dradatro.server.comm.resources.data.promotion.AppFeatureSettings;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.PedometerStatus;

import java.util.HashMap;

public final class PromoFeatures {

	
	/**
	 * The strings put into the feature map in validateAndSetPromoFeatures come from this set.
	 */
	public final static String[] featureKeys = {
		"noAds",
		"advancedfeatures",
		"additionalsessionparameters",
		"pro",
	};	
	
	private Boolean pro;
	private Long validTo;


	public PromoFeatures(boolean pro, long validTo) {
		this.pro = pro;
		this.validTo = validTo; 
	}
	
	
	/**
	 * @return the pro
	 */
	public final Boolean getPro2() {
		return pro;
	}

	/**
	 * @param pro the pro to set
	 */
	public final void setPro(Boolean pro) {
		this.pro = pro;
	}

	/**
	 * @return the validTo
	 */
	public final Long getValidTo() {
		return validTo;
	}

	/**
	 * @param validTo the validTo to set
	 */
	public final void setValidTo(Long validTo) {
		this.validTo = validTo;
	}

	public static void validateAndSetPromoFeatures(RedeemPromoCodeResponse rpcr) {
		
		// A null response or null feature settings only logs, and PedometerStatus is left
		// unchanged.
		if (rpcr == null || rpcr.getFeatures() == null) {
			AppLogger.info("dradatro.pedometer","PromoFeature::validateAndSetPromoFeatures, no promoFeatures!");
			return;
		}
		
		AppLogger.debug("dradatro.pedometer","PromoFeature::validateAndSetPromoFeatures!");
		PedometerStatus status = PedometerStatus.getInstance();
		
		HashMap<String, Long> features = new HashMap<String,Long>();
	
		Long validTo = rpcr.getValidTo();
		if (validTo == null) {
			// A missing expiry becomes -1. That value is stored for each granted feature and also
			// passed separately to applyPromoFeatures.
			validTo = -1L;
		}
		AppFeatureSettings settings = rpcr.getFeatures();
		Boolean stupidBoolean = null;
		// A null pro flag counts as false.
		final boolean isSoftPro = ((stupidBoolean = rpcr.getFeatures().getPro()) != null) ? stupidBoolean : false;
		
		// Pro is recorded as the single key "pro". For example, pro true with noAds true yields
		// only {pro: validTo}.
		if (isSoftPro) {
			AppLogger.info("dradatro.pedometer","PromoFeature::validateAndSetPromoFeatures, isSoftPro!");
			features.put("pro", validTo);
		}
		else { // !isSoftPro
			// noAds
	         if ( ((stupidBoolean = settings.getNoAds())  != null && stupidBoolean) || isSoftPro /*isSoftPro includes noAds*/)  {
	        	 features.put("noAds", validTo);
	         }
			//advancedfeatures
			if (((stupidBoolean = settings.getAdvancedfeatures()) != null && stupidBoolean) || isSoftPro /*isSoftPro includes (!) the AdvancedFeatures !*/ ) {
				features.put("advancedfeatures", validTo);
			}
			//additionalsessionparameters
			if (((stupidBoolean = settings.getAdditionalsessionparameters()) != null && stupidBoolean) || isSoftPro /*isSoftPro includes (!) the AdditionalSessionParameters*/) {
				features.put("additionalsessionparameters", validTo);
			}
		}
		
		// The map may be empty when no flag is set, yet it is still passed along with the
		// customization token and campaign id.
		status.applyPromoFeatures(features, validTo, rpcr.getCustomizationToken(), rpcr.getCampaignId() );
	}
}
