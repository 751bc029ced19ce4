/*
 * Shows the Facebook connection state taken from the user settings, and opens
 * PartnerSettingsActivity when the partners entry is tapped.
 */
package com.dradatro.android.pedometer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.common.ui.activities.PartnerSettingsActivity;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

/**
 * Shows whether the user is signed in with Facebook.
 */
public class SocialNetworkSettingsActivity extends Activity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_social_network_settings);
        // Read once in onCreate, so the text does not update while the screen stays open.
        boolean facebook = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().isFacebookLogin();
        ((TextView)findViewById(R.id.social_network_settings_facebook)).setText(facebook ? R.string.social_network_facebook_connected : R.string.social_network_facebook_not_connected);
        findViewById(R.id.social_network_settings_partners).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An explicit intent to the common partner settings screen.
                startActivity(new Intent(SocialNetworkSettingsActivity.this, PartnerSettingsActivity.class));
            }
        });
    }
}
