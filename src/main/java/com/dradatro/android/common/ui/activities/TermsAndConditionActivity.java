/*
 * Builds its layout in code, as a vertical column holding the terms text and an accept button, and
 * serves as the button's click listener.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.pedometer.lite.R;

/**
 * Shows the terms of use; accepting them opens the main screen.
 */
public class TermsAndConditionActivity extends DradatroBaseFragmentActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView text = new TextView(this);
		text.setText(R.string.terms_text);
		layout.addView(text);
		final Button accept = new Button(this);
		accept.setText(R.string.terms_accept);
		accept.setOnClickListener(this);
		layout.addView(accept);
		// Both views are added before this call, so one setContentView shows them together.
		setContentView(layout);
	}

	@Override
	public void onClick(View v)
	{
		// The main screen class comes from the project configuration, so each app using this code
		// opens its own main activity.
		startActivity(new Intent(this, ApplicationStatus.getInstance().getProjectConfiguration().getBaseMainActivityClassName()));
		// finish removes this screen, so Back on the main screen does not return to the terms.
		finish();
	}
}
