/*
 * Applies branding to the owning activity's action bar each time a message arrives, whatever the
 * message holds. It reads two branded elements from BrandingManager and sets the logo from a local
 * image file and the background from a color string. PedometerFragmentActivity creates this
 * handler and registers it with BrandingManager.
 */
package com.dradatro.android.pedometer.activities.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dradatro.android.common.data.CardData;
import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.common.util.StorageUtils;

final class ActionBarHeaderHandler extends Handler
{
    final PedometerFragmentActivity activity;

    ActionBarHeaderHandler(PedometerFragmentActivity pedometerfragmentactivity)
    {
        super();
        activity = pedometerfragmentactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        SherlockFragmentActivity sherlockfragmentactivity = activity;
        ActionBar actionbar = sherlockfragmentactivity.getSupportActionBar();
        CardData carddata = BrandingManager.getInstance(sherlockfragmentactivity).getBrandableElement("MAIN_SCREEN_HEADER");
        CardData carddata1 = BrandingManager.getInstance(sherlockfragmentactivity).getBrandableElement("MAIN_SCREEN_HEADER_BG_COLOR");
        // The logo changes only when the element exists and its file is on storage; otherwise the
        // current logo stays.
        if(carddata != null && StorageUtils.fileExists(carddata.getUrl()))
            actionbar.setLogo(Drawable.createFromPath(carddata.getUrl()));
        if(carddata1 != null)
            actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(carddata1.getImageUrl())));
    }
}
