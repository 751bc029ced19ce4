/*
 * Sharing panel that always shows its floating action button and content overlay. It shifts the
 * button by a third of the given offset and binds its views to the session-detail sharing ids.
 * showSharingContent places a new SharingFragment in the sharing container and, when the arguments
 * enable it, shows a header image from either a resource or a URL. A click on the button asks that
 * fragment to start sharing.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dradatro.android.common.AppResources;
import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.sharing.options.SharingOptions;
import com.dradatro.android.common.ui.view.FloatingActionButton;

public class ShareLayout extends BaseShareLayout {

    public ShareLayout(Context p_context, AttributeSet p_attrs, int p_defStyle) {
        super(p_context, p_attrs, p_defStyle);
    }

    public ShareLayout(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
    }

    public ShareLayout(Context p_context) {
        super(p_context);
    }

    @Override
    protected int getFabOffset(int offset) {
        // Integer division truncates, so an offset of 10 gives 3.
        return offset / 3;
    }

    @Override
    protected boolean isFabVisible() {
        return true;
    }

    @Override
    protected OnClickListener getFabOnClickListener() {
        return new OnClickListener() {

            // The cast relies on showSharingContent having already stored a SharingFragment in
            // sharingFragment.
            @Override
            public void onClick(View p_v) {
                ((SharingFragment) sharingFragment).startSharing();
            }
        };
    }

    @Override
    protected boolean isOverlayEnabled() {
        return true;
    }

    @Override
    protected void bindViews() {
        // showSharingContent writes to sharingImage, so these lookups must run before it is
        // called.
        sharingContainer = findViewById(AppResources.id.fragment_session_detail_sharing);
        floatingActionButton = (FloatingActionButton) findViewById(AppResources.id.fragment_session_detail_sharing_floating_action_button);
        contentOverlay = findViewById(AppResources.id.fragment_session_detail_sharing_content_overlay);
        sharingImage = (ImageView) findViewById(AppResources.id.fragment_session_detail_sharing_image);
    }

    public void showSharingContent(FragmentManager fragmentManager, Bundle args) {
        // Reset first so that a call whose options are missing or disabled leaves the flag false,
        // even if an earlier call set it.
        hasSharingImage = false;

        sharingFragment = SharingFragment.newInstance(args);
        // replace discards any earlier sharing fragment in the container, and commit schedules the
        // transaction instead of running it immediately.
        fragmentManager.beginTransaction().replace(AppResources.id.fragment_session_detail_sharing, sharingFragment).commit();

        // The image is touched only when the args hold a SharingOptions under "sharingOptions"
        // with enabled set; otherwise its visibility stays as it was.
        if (args != null && args.containsKey("sharingOptions")) {
            SharingOptions sharingOptions = (SharingOptions) args.getSerializable("sharingOptions");
            if (sharingOptions.enabled) {
                hasSharingImage = true;
                sharingImage.setVisibility(View.VISIBLE);
                sharingImage.setScaleType(sharingOptions.scaleType);

                // Any imageResource other than 16777215 is used directly as a resource id; with
                // 16777215, imageUrl is loaded through the image loader with a 300 ms fade-in.
                if (sharingOptions.imageResource != 16777215) {
                    sharingImage.setImageResource(sharingOptions.imageResource);
                } else {
                    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(300)).build();
                    ImageLoader.getInstance().displayImage(sharingOptions.imageUrl, sharingImage, displayImageOptions);
                }
            }
        }
    }
}
