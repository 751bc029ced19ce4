/*
 * Builds the store link used to promote another app variant. buildLink fixes the target branch to
 * "pedometer" and the feature set to "pro", then delegates to buildCrossPromoUrl. That method
 * either fills a URL template or returns the configured store URL, depending on flags in
 * PedometerStatus, and logs the result.
 */
package com.dradatro.android.pedometer.sync;

import android.content.Context;
import android.util.Log;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.DradatroUtils;
import com.dradatro.android.pedometer.PedometerStatus;

public final class GoProLinkBuilder {
    /**
     * str and str2 become the campaign and content values, which are only used when UTM tracking
     * is enabled.
     */
    public static String buildLink(Context context, String str, String str2) {
        return buildCrossPromoUrl(context, "pedometer", "pro", str, str2);
    }

    public static String buildCrossPromoUrl(Context context, String str, String str2, String str3, String str4) {
        // The {lite_pro} segment names the variant of the app doing the linking, not the target.
        String str5 = PedometerStatus.getInstance().isPro() ? "pedometer_pro_app" : "pedometer_lite_app";
        String string;
        if (PedometerStatus.getInstance().isStoreLinkBuildingEnabled()) {
            // Both templates share the same path. Only the UTM query part depends on the tracking
            // flag. Placeholders the template has but this method does not replace, such as
            // {base_url}, {platform} and {app_feature_set}, are passed to
            // DradatroUtils.processMobileUrl still in the string.
            String template = PedometerStatus.getInstance().isUtmTrackingEnabled()
                    ? "http://{base_url}/apps/{platform}/{target_app_branch}/{target_app_feature_set}/{lite_pro}?app_store={app_store}&utm_source={app_branch}_{app_feature_set}&utm_medium={platform}&utm_campaign={campaign}&utm_content={content}"
                    : "http://{base_url}/apps/{platform}/{target_app_branch}/{target_app_feature_set}/{lite_pro}?app_store={app_store}";
            string = DradatroUtils.processMobileUrl(context, template.replace("{lite_pro}", str5).replace("{target_app_branch}", str).replace("{target_app_feature_set}", str2).replace("{app_store}", "google").replace("{campaign}", str3).replace("{content}", str4).replace("{app_branch}", "pedometer"));
        } else {
            // When link building is off, no template is used and the stored store URL is returned
            // unchanged.
            string = PedometerStatus.getInstance().getStoreUrl();
        }
        Log.d(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "AppLinkUtil::generateAppStoreLink, url: " + string);
        return string;
    }
}
