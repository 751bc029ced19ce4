/*
 * Hosts the app's main pager and hands itself to the current session view model, so that stopping
 * a walk can open the details form. A MainPagerAdapter builds the three pages, and the swipey tab
 * strip is attached to the same pager and shows its titles. onResume and onPause set and clear a
 * flag in PedometerStatus, so the flag is true exactly while this activity is resumed. The options
 * menu leads only to the settings.
 */
package com.dradatro.android.pedometer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dradatro.android.common.pager.CachingFragmentPagerAdapter;
import com.dradatro.android.common.view.DradatroSwipeyTabsStrip;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.base.PedometerFragmentActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.CrossPromoFragment;
import com.dradatro.android.pedometer.stepfrequency.CurrentSessionFragment;
import com.dradatro.android.pedometer.stepfrequency.EmptyFragment;
import com.dradatro.android.pedometer.stepfrequency.GoProFragment;
import com.dradatro.android.pedometer.stepfrequency.HistoryFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

/**
 * The launcher: the current session, the history and an upsell page (go pro for the lite
 * edition, the other apps for pro users) in a pager with swipey tabs.
 */
public class MainActivity extends PedometerFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The session view model shows its dialogs and toasts on this activity.
		PedometerViewModel.getPedometerInstance().getCurrentSessionViewModel().setMainActivity(this);

		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		// The adapter is set first; the strip below is attached to the same pager and takes its
		// titles from getPageTitle.
		pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));
		((DradatroSwipeyTabsStrip) findViewById(R.id.main_tabs)).setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_main_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PedometerStatus.getInstance().setFlag(true);
	}

	@Override
	protected void onPause() {
		// Cleared before super, the mirror of onResume, which sets the flag after super.
		PedometerStatus.getInstance().setFlag(false);
		super.onPause();
	}

	/**
	 * Called by the session view model before the stop event: opens the form for the walk's
	 * details, which saves or discards the session.
	 */
	public void onSessionStopRequested() {
		// Each stop request starts a new AdditionalInfoActivity; that form finishes itself once
		// the session has stopped.
		startActivity(new Intent(this, AdditionalInfoActivity.class));
	}

	/**
	 * Supplies the pages and their tab titles: position 0 is the session, 1 the history and 2 the
	 * upsell page.
	 */
	static final class MainPagerAdapter extends CachingFragmentPagerAdapter {

		MainPagerAdapter(FragmentManager fragmentManager, Context context) {
			super(fragmentManager, context);
		}

		@Override
		public Fragment createFragment(int position) {
			// A position outside 0 to 2 yields an EmptyFragment; getCount keeps the pager from
			// asking for one.
			switch (position) {
			case 0:
				return CurrentSessionFragment.newInstance();
			case 1:
				return HistoryFragment.newInstance();
			case 2:
				// Pro users get the cross promotion and everyone else the go-pro page;
				// getPageTitle makes the same check, so each page and its title agree.
				return PedometerStatus.getInstance().isPro() ? CrossPromoFragment.newInstance() : GoProFragment.newInstance();
			default:
				return EmptyFragment.newInstance();
			}
		}

		@Override
		public int getCount() {
			// Must stay in step with the cases in createFragment and getPageTitle.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Any position other than 0 or 1 gets the upsell title; for example, position 2 for a
			// lite user gives tab_go_pro.
			int title = position == 0 ? R.string.tab_session : position == 1 ? R.string.tab_history
					: PedometerStatus.getInstance().isPro() ? R.string.tab_more_apps : R.string.tab_go_pro;
			return getContext().getString(title);
		}
	}
}
