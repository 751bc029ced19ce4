/*
 * Opens a go-pro link when the bound download command is invoked, built from the context, a fixed
 * campaign and a content string chosen by whether the screen is the main activity.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.content.Context;
import android.view.View;

import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.sync.GoProLinkBuilder;

import gueei.binding.Command;

public class GoProViewModel {

	/**
	 * Invoke reads the fields at call time, so it sees the values set in the constructor.
	 */
	public Command download = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			String gpurl = GoProLinkBuilder.buildLink(context, campaign, content);
			ExternalLinkLauncher.openUrl(context, gpurl);
		}
	};

	Context context;
	String campaign;
	String content;

	public GoProViewModel(Context context, boolean isInMainActivity) {
		this.context = context;
		this.campaign = "go_pro";
		this.content = isInMainActivity ? "gopro_main_fragment" : "gopro_page";
	}
}
