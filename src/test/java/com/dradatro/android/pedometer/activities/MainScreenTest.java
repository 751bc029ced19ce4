/*
 * Opens the launcher activity and checks the main screen. There must be three tabs with the
 * session tab selected, start visible and stop gone, and the distance and pace units must follow
 * the unit-system setting. The test then reads the pager adapter's cached fragments, switches to
 * the third tab and checks the go-pro page. Finally it recreates the activity through the same
 * controller and compares the pager's child count with the count before.
 */
package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.CurrentSessionFragment;
import com.dradatro.android.pedometer.stepfrequency.GoProFragment;
import com.dradatro.android.pedometer.stepfrequency.HistoryFragment;
import com.dradatro.android.pedometer.view.DradatroValueView;
import com.dradatro.android.pedometer.view.Tile;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherShowsSessionHistoryAndGoProPagesWithTabs() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The controller is kept, not just the activity, because recreate() is called on it at the
		// end.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity main = controller.get();
		// The launch intent must name MainActivity, so the activity built here is the one the
		// manifest launches.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
		assertEquals(3, tabs.getChildCount());
		assertEquals("SESSION", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("GO PRO", ((TextView) tabs.getChildAt(2)).getText().toString());
		// The first tab is selected after setup without any click.
		assertTrue(tabs.getChildAt(0).isSelected());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_btn_start).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_btn_stop).getVisibility());
		Tile distance = (Tile) main.findViewById(R.id.main_tile_distance);
		DradatroValueView pace = (DradatroValueView) main.findViewById(R.id.main_value_pace);
		assertEquals("KM", distance.getUnit().toString());
		assertEquals("min/km", pace.getUnit().toString());
		// Value 2 switches the shared settings to imperial. The tile and the value view report the
		// new unit right away, KM becoming MI and min/km becoming min/mi, without the activity
		// being rebuilt.
		PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem.set(2);
		assertEquals("MI", distance.getUnit().toString());
		assertEquals("min/mi", pace.getUnit().toString());

		ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
		// getCachedFragment returns the fragments the adapter has made. Pages 0 and 1 exist right
		// after setup; page 2 is only checked after its tab is clicked.
		MainActivity.MainPagerAdapter pages = (MainActivity.MainPagerAdapter) pager.getAdapter();
		assertTrue(pages.getCachedFragment(0) instanceof CurrentSessionFragment);
		assertTrue(pages.getCachedFragment(1) instanceof HistoryFragment);

		// Clicking the third tab moves the pager to item 2. The looper is idled so the go-pro
		// fragment is attached and its view, with the download button, can be searched.
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertTrue(pages.getCachedFragment(2) instanceof GoProFragment);
		assertNotNull(pages.getCachedFragment(2).getView().findViewById(R.id.go_pro_btn_download));

		// Recreated, as on rotation, the screen takes its restored pages back instead of adding new ones.
		int shown = pager.getChildCount();
		// recreate() goes through the lifecycle as on rotation; the pager is looked up again
		// because the old view tree belongs to the destroyed instance.
		ViewPager again = (ViewPager) controller.recreate().get().findViewById(R.id.main_pager);
		shadowOf(Looper.getMainLooper()).idle();
		// If the recreated screen added new fragments next to the restored ones, the child count
		// would exceed the one taken before recreation.
		assertEquals(shown, again.getChildCount());
		assertTrue(((MainActivity.MainPagerAdapter) again.getAdapter()).getCachedFragment(2) instanceof GoProFragment);
	}
}
