/*
 * The app builds this through setters only, setting the code to redeem plus the language, udid and
 * screen size strings. There are no getters, so the values are only sent, never read back here.
 */
package at.dradatro.server.comm.resources.data.promotion;

/**
 * Promo code redemption body.
 */
public class RedeemPromoCodeRequest {
	private String code;
	private String language;
	private String udid;
	private String screenSize;

	public void setCode(String code) {
		this.code = code;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}
}
