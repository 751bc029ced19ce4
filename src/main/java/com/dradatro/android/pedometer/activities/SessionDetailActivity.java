/*
 * Shows the session selected in the history in a three-page pager and then starts a
 * SessionDataLoadTask, which is given this activity. onSessionDataLoading and onSessionDataLoaded
 * show and dismiss a progress dialog around the load. The session is read from the history view
 * model, and if there is no history model or no selection the activity finishes at once. A
 * page-change listener asks the adapter for the cached fragment of the new page; if that page is
 * the zones page, it refreshes the page and triggers its action.
 */
package com.dradatro.android.pedometer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dradatro.android.common.pager.CachingFragmentPagerAdapter;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.base.PedometerFragmentActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.SessionAdditionalInfoFragment;
import com.dradatro.android.pedometer.stepfrequency.SessionSummaryFragment;
import com.dradatro.android.pedometer.stepfrequency.StepFrequencyUpsellFragment;
import com.dradatro.android.pedometer.stepfrequency.StepFrequencyZonesFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

/**
 * The session chosen in the history: summary, additional infos and step-frequency zones (the
 * zones need the additional parameters feature, else an upsell page stands there). Its steps and
 * zone statistics load in the background.
 */
public class SessionDetailActivity extends PedometerFragmentActivity {

	/**
	 * The detail model of the history's selected session; if it is null, onCreate finishes before
	 * any view is built.
	 */
	SessionDetailViewModel session;
	/**
	 * Kept so that the page listener can look up the fragment of the page just selected.
	 */
	DetailPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PedometerViewModel model = PedometerViewModel.getPedometerInstance();
		// A missing history model is treated the same as having no selection.
		session = model.getHistoryViewModel() == null ? null : (SessionDetailViewModel) model.getHistoryViewModel().selectedChild.get();
		if (session == null) {
			// Finishing before setContentView means no layout, pager or load task is created; the
			// return stops the rest of onCreate from running.
			finish();
			return;
		}
		setContentView(R.layout.activity_session_detail);
		ViewPager pager = (ViewPager) findViewById(R.id.session_detail_pager);
		pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The zones page takes the loaded statistics and fills its pie chart when it shows.
				Fragment page = pagerAdapter.getCachedFragment(position);
				if (page instanceof StepFrequencyZonesFragment) {
					((StepFrequencyZonesFragment) page).refresh();
					((StepFrequencyZonesFragment) page).onAction();
				}
			}
		});
		// Started last, after the adapter and the page listener are in place.
		new SessionDataLoadTask(this).execute();
	}

	void onSessionDataLoading() {
		// Stored in the inherited progressDialog field, which dismissProgressDialog closes.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
	}

	void onSessionDataLoaded() {
		dismissProgressDialog();
	}

	static final class DetailPagerAdapter extends CachingFragmentPagerAdapter {

		/**
		 * The position the pager last made primary, recorded in setPrimaryItem and read through
		 * getCurrentPosition.
		 */
		private int currentPosition;

		DetailPagerAdapter(FragmentManager fragmentManager, Context context) {
			super(fragmentManager, context);
		}

		@Override
		public Fragment createFragment(int position) {
			if (position == 0)
				return SessionSummaryFragment.newInstance();
			if (position == 1)
				return SessionAdditionalInfoFragment.newInstance();
			// Position 2 and any higher position get the zones page when the additional-parameters
			// feature is available, otherwise the upsell page; the check is made whenever the page
			// is created.
			return PedometerStatus.getInstance().hasAdditionalParameters() ? StepFrequencyZonesFragment.newInstance() : StepFrequencyUpsellFragment.newInstance();
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the same positions as createFragment, so position 2 carries the zones
			// title even when the upsell page stands there.
			return getContext().getString(position == 0 ? R.string.tab_summary : position == 1 ? R.string.tab_additional_infos : R.string.tab_zones);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Super runs first; the position is recorded only after it.
			super.setPrimaryItem(container, position, object);
			currentPosition = position;
		}

		int getCurrentPosition() {
			return currentPosition;
		}
	}
}
