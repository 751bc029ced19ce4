/*
 * Supplies a cross-promotion screen with two pro and four lite app slots, each pairing a label and
 * icon with a click handler that opens a link. Every handler runs the same steps:
 * prepareCrossPromo then finishCrossPromo on the project configuration, a tracking event, then
 * building and opening a URL. The URL comes from the slot's app key and edition plus the campaign
 * and content strings fixed in the constructor. Because content depends on whether the model sits
 * in the main activity, the same slot yields different links on the two screens.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.content.Context;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.viewmodel.AbstractCrossPromoViewModel;
import com.dradatro.android.pedometer.analytics.PedometerTracking;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.sync.GoProLinkBuilder;
import com.dradatro.android.pedometer.lite.R;

public class CrossPromoViewModel extends AbstractCrossPromoViewModel {

    /**
     * Used twice: it picks the content string and is passed to each tracking call.
     */
    private boolean isInMainActivity;
    private Context context;
    private String campaign;
    private String content;

    /**
     * super.initialize(context) runs before any field is set; campaign is the same for every
     * instance, and content is "cross_promo_main_fragment" when isInMainActivity is true,
     * otherwise "cross_promo_page".
     */
    public CrossPromoViewModel(Context context, boolean isInMainActivity) {
        super.initialize(context);
        this.context = context;
        this.isInMainActivity = isInMainActivity;
        this.campaign = "cross_promo_v1";
        this.content = isInMainActivity ? "cross_promo_main_fragment" : "cross_promo_page";
    }

    @Override
    public void onPro1Clicked() {
        // Each handler makes these two configuration calls in this order, before tracking and
        // opening the link.
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        // The tracking label is passed separately from the link's app key, so retargeting a slot
        // means changing both arguments.
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "DradatroPro");
        // For example, from the main activity this passes "dradatro", "pro", "cross_promo_v1" and
        // "cross_promo_main_fragment".
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "dradatro", "pro", this.campaign, this.content);
        // Opening the link is the last step, after the click has already been tracked.
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    @Override
    public void onPro2Clicked() {
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "PushupPro");
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "pushups", "pro", this.campaign, this.content);
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    @Override
    public void onLite1Clicked() {
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "DradatroLite");
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "dradatro", "lite", this.campaign, this.content);
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    @Override
    public void onLite2Clicked() {
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "PushupLite");
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "pushups", "lite", this.campaign, this.content);
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    @Override
    public void onLite3Clicked() {
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        // This slot's tracking label and its link key ("situps") are set independently of each
        // other.
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "PushupWomanLite");
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "situps", "lite", this.campaign, this.content);
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    @Override
    public void onLite4Clicked() {
        ApplicationStatus.getInstance().getProjectConfiguration().prepareCrossPromo();
        ApplicationStatus.getInstance().getProjectConfiguration().finishCrossPromo();
        PedometerTracking.trackCrossPromoClicked(isInMainActivity, "AltimeterLite");
        String gpurl = GoProLinkBuilder.buildCrossPromoUrl(context, "squats", "lite", this.campaign, this.content);
        ExternalLinkLauncher.openUrl(context, gpurl);
    }

    /**
     * Each slot's info pairs a string resource with a launcher icon. The slot order here has to
     * match the click handlers, for example Pro1 shows dradatro_pro and onPro1Clicked links
     * "dradatro" "pro".
     */
    @Override
    public CrossPromoAppInfo getPro1AppInfo() {
        // Both ids come from the R class of the com.dradatro.android.pedometer.lite package.
        return new CrossPromoAppInfo(R.string.dradatro_pro, R.drawable.ic_launcher_dradatro_pro);
    }

    @Override
    public CrossPromoAppInfo getPro2AppInfo() {
        return new CrossPromoAppInfo(R.string.pushups_pro, R.drawable.ic_launcher_pushups_pro);
    }

    @Override
    public CrossPromoAppInfo getLite1AppInfo() {
        return new CrossPromoAppInfo(R.string.dradatro_lite, R.drawable.ic_launcher_dradatro_lite);
    }

    @Override
    public CrossPromoAppInfo getLite2AppInfo() {
        return new CrossPromoAppInfo(R.string.pushups_lite, R.drawable.ic_launcher_pushups_lite);
    }

    @Override
    public CrossPromoAppInfo getLite3AppInfo() {
        return new CrossPromoAppInfo(R.string.situps_lite, R.drawable.ic_launcher_situps_lite);
    }

    @Override
    public CrossPromoAppInfo getLite4AppInfo() {
        return new CrossPromoAppInfo(R.string.squats_lite, R.drawable.ic_launcher_squats_lite);
    }
}
