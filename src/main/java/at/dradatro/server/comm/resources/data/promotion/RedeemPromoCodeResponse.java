/*
 * Promotion result read through getters only: a status code, the granted feature flags, an expiry,
 * a customization token, campaign id, welcome title and message, and a list of CardData for
 * branding. Both MeResponse replies embed it, and every field is an object type that can be null.
 */
package at.dradatro.server.comm.resources.data.promotion;

import java.util.List;
import com.dradatro.android.common.data.CardData;

/**
 * Promotion reply: status, granted features and branding.
 */
public class RedeemPromoCodeResponse {
	/**
	 * statusCode is an Integer, so comparing it with an int unboxes it and throws if it is null.
	 */
	private Integer statusCode;
	private AppFeatureSettings features;
	private Long validTo;
	private String customizationToken;
	private String campaignId;
	private String welcomeTitle;
	private String welcomeMessage;
	private List<CardData> branding;

	public Integer getStatusCode() {
		return statusCode;
	}

	public AppFeatureSettings getFeatures() {
		return features;
	}

	public Long getValidTo() {
		return validTo;
	}

	public String getCustomizationToken() {
		return customizationToken;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public String getWelcomeTitle() {
		return welcomeTitle;
	}

	public String getWelcomeMessage() {
		return welcomeMessage;
	}

	public List<CardData> getBranding() {
		return branding;
	}
}
