/*
 * Shows one page of the "what's new" screen. newInstance puts the page number and a parcelable
 * view model into the fragment's arguments, and onCreate reads them back. onCreateView inflates
 * the page layout, binds it to that view model and sets the pro badge.
 */
package com.dradatro.android.common.whatsnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;

import gueei.binding.Binder;

public final class WhatsNewFragment extends Fragment
{
	private int				 pageNumber;
	private ImageView        proBadge;
	private WhatsNewViewModel viewModel;

	/**
	 * Arguments are used instead of constructor fields because the framework keeps them when it
	 * recreates the fragment.
	 */
	public static WhatsNewFragment newInstance(int pageNumber, WhatsNewViewModel viewModel)
	{
		Bundle args = new Bundle();
		args.putInt("nr", pageNumber);
		args.putParcelable("model", viewModel);
		WhatsNewFragment fragment = new WhatsNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.pageNumber = getArguments().getInt("nr");
		// Set here so that onCreateView, which the framework calls after onCreate, can bind to it.
		this.viewModel = (WhatsNewViewModel)getArguments().getParcelable("model");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated first and then bound; bindView's result replaces rootView, so the
		// badge lookup searches the bound view.
		View rootView = Binder.inflateView(getActivity(), LayoutIds.whats_new_page, container, false);
        rootView = Binder.bindView(getActivity(), rootView, this.viewModel);

        this.proBadge = (ImageView)rootView.findViewById(ResourceIds.whats_new_pro_badge);

        // pro features are marked with a badge unless the app is the pro version
        if (this.viewModel.isProFeature.get() && !ApplicationStatus.getInstance().getProjectConfiguration().isPremium()){
            this.proBadge.setVisibility(View.VISIBLE);
        }
		return rootView;
	}
}
