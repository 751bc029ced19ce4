/*
 * Four Boolean feature flags, exposed through getters only. Nothing here sets them, so unset flags
 * read null, and unboxing a null flag into a boolean throws NullPointerException.
 */
package at.dradatro.server.comm.resources.data.promotion;

/**
 * Features a promotion grants.
 */
public class AppFeatureSettings {
	private Boolean pro;
	private Boolean noAds;
	private Boolean advancedfeatures;
	private Boolean additionalsessionparameters;

	public Boolean getPro() {
		return pro;
	}

	public Boolean getNoAds() {
		return noAds;
	}

	public Boolean getAdvancedfeatures() {
		return advancedfeatures;
	}

	public Boolean getAdditionalsessionparameters() {
		return additionalsessionparameters;
	}
}
