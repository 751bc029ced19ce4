/*
 * Handles the apps/me response for the login-selection screen and turns it into entries in the
 * shared EntryRegistry singleton. Each notification becomes either a text entry holding a
 * processed URL or a detailed entry with a downloaded image. A promotion, when present, adds a
 * welcome entry and updates branding through BrandingManager. The promotion is also written to the
 * project configuration whether or not it is null. onError only logs.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;

import at.dradatro.server.comm.resources.data.apps.MeResponse;
import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.common.util.EntryRegistry;
import com.dradatro.android.common.util.DradatroUtils;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.List;

final class AppsMeCallback implements WebServiceCallback {
    final LoginSelectionActivity activity;

    AppsMeCallback(LoginSelectionActivity loginSelectionActivity) {
        this.activity = loginSelectionActivity;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "loginSelectionActivity::getAppsMe, onSuccess");
        // A null result is logged and nothing else happens. An object that is not a MeResponse
        // matches neither branch and is ignored.
        if (obj == null) {
            AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "loginSelectionActivity::getAppsMe, onSuccess, response is NULL");
        } else if (obj instanceof MeResponse) {
            AppLogger.info(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "LoginSelectionActivity::getAppsMe, onSuccess MeResponse");
            List notifications = ((MeResponse) obj).getNotifications();
            if (notifications != null) {
                AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "LoginSelectionActivity::onSuccess : " + notifications.size() + " notifications received");
                // The raw List is iterated as Notification. Only a type equal to "text/html" gives
                // a title-plus-URL entry. Any other type, including a null type, gives a detailed
                // entry.
                for (Notification notification : (List<Notification>) notifications) {
                    if ("text/html".equals(notification.getNotificationType())) {
                        String mobileUrl = DradatroUtils.processMobileUrl(this.activity, notification.getNotificationUrl());
                        EntryRegistry.getInstance().addTextEntry(notification.getNotificationTitle(), mobileUrl);
                    } else {
                        // One image download is made per non-HTML notification, inline in this
                        // callback, before its entry is added.
                        Drawable drawable = DradatroUtils.downloadDrawable(notification.getNotificationImageUrl());
                        EntryRegistry.getInstance().addDetailedEntry(notification.getNotificationTitle(), notification.getNotificationText(), notification.getActionLinkName(), notification.getActionLink(), drawable);
                    }
                }
            }
            RedeemPromoCodeResponse promotion = ((MeResponse) obj).getPromotion();
            // This is set before the null check, so a response without a promotion stores null on
            // the configuration.
            ApplicationStatus.getInstance().getProjectConfiguration().setPromotion(promotion);
            if (promotion != null) {
                EntryRegistry.getInstance().addEntry(promotion.getWelcomeTitle(), promotion.getWelcomeMessage());
                BrandingManager.getInstance((Context) this.activity).updateBranding(promotion.getBranding());
            }
        }
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "loginSelectionActivity::getAppsMe, onError", exception);
    }
}
