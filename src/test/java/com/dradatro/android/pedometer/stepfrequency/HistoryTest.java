/*
 * Covers the history page and the step goal tiles. Sessions saved straight into the provider
 * appear as month groups, newest first, with totals. Tapping a session opens its detail; the
 * step-frequency zone page shows only after the promo feature is granted. Two real walks saved
 * from the main screen must add up on the daily, weekly and monthly tiles.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.AdditionalInfoActivity;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SessionDetailActivity;
import com.dradatro.android.pedometer.activities.StopWalk;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.service.impl.Walk;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Returns "" when the view lacks that id, so a missing field fails on the value rather than
	 * with a null pointer.
	 */
	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	@Test
	public void monthsWithTotalsExpandToSessionsThatOpenTheirZones() throws Exception {
		// January holds 6 and 11 steps, 50 s and 100 s. February holds 4 steps and 30 s. Each
		// save's step count is slow + fast, and its runtime is (slow + fast − 1) × 10 s.
		SavedSessions.save(RuntimeEnvironment.getApplication(), 2024, 1, 10, 3, 3);
		SavedSessions.save(RuntimeEnvironment.getApplication(), 2024, 1, 20, 5, 6);
		SavedSessions.save(RuntimeEnvironment.getApplication(), 2024, 2, 5, 2, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.history_list);
		ExpandableListAdapter months = list.getExpandableListAdapter();

		// Groups run newest first, so February is group 0 and January is group 1.
		assertEquals(2, months.getGroupCount());
		View february = months.getGroupView(0, false, null, list);
		View january = months.getGroupView(1, false, null, list);
		assertEquals("FEBRUARY 2024", text(february, R.id.history_group_item_txt_month));
		assertEquals("JANUARY 2024", text(january, R.id.history_group_item_txt_month));
		// January totals: 6 + 11 = 17 steps and 50 + 100 = 150 s, shown as 00:02:30.
		assertEquals("17", text(january, R.id.history_group_item_txt_steps));
		assertEquals("(2)", text(january, R.id.history_group_item_txt_count));
		assertEquals("00:02:30", text(january, R.id.history_group_item_txt_duration));
		// The history's steps tile sums all three sessions: 17 + 4 = 21.
		assertEquals("21", text(main.findViewById(R.id.history_tile_steps), R.id.view_tile_value));

		list.expandGroup(1);
		assertEquals(2, months.getChildrenCount(1));
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		// Child 0 of January is its newest session, the 20th, with 5 records at 100 and 6 at 150
		// steps/min.
		list.performItemClick(months.getChildView(1, 0, false, null, list), flat, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SessionDetailActivity.class.getName(), detail.getComponent().getClassName());

		// Lite: the summary's step-frequency card opens the go-pro store link.
		SessionDetailActivity lite = Robolectric.buildActivity(SessionDetailActivity.class, detail).setup().get();
		// Without the feature, the card leads to a VIEW intent instead of the zones.
		lite.findViewById(R.id.session_summary_step_frequency).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(lite).getNextStartedActivity().getAction());

		// Zones are a feature of the additional session parameters, granted as a promo would.
		HashMap<String, Long> features = new HashMap<String, Long>();
		features.put("additionalsessionparameters", -1L);
		PedometerStatus.getInstance().applyPromoFeatures(features, -1L, null, null);
		// A new detail activity is built after the grant, because the first one was set up without
		// the feature.
		SessionDetailActivity session = Robolectric.buildActivity(SessionDetailActivity.class, detail).setup().get();
		ViewPager pages = (ViewPager) session.findViewById(R.id.session_detail_pager);
		// Page 2 of the detail pager holds the zones.
		pages.setCurrentItem(2);
		// Polls for up to 200 × 10 ms, while the looper runs, until the zone figures are filled
		// in.
		for (int i = 0; i < 200 && !"60%".equals(text(session.getWindow().getDecorView(), R.id.zone_4_percentage)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View zones = session.getWindow().getDecorView();
		// 40 s at 100 steps/min, 60 s at 150 steps/min
		assertEquals("40%", text(zones, R.id.zone_3_percentage));
		assertEquals("60%", text(zones, R.id.zone_4_percentage));
		assertEquals("0%", text(zones, R.id.zone_1_percentage));
		assertTrue(text(session.findViewById(R.id.session_summary_distance), R.id.view_card_value).length() > 0);
	}

	@Test
	public void twoWalksSavedFromTheMainScreenShowTheirSumOnTheDayWeekAndMonthTiles() throws Exception {
		Walk walk = new Walk();
		// Sums the counts each walk actually reached, because steps(4) guarantees only two
		// counted.
		int sum = 0;
		for (int i = 0; i < 2; i++) {
			// The previous walk's service also started the weather service.
			shadowOf(walk.app).clearStartedServices();
			walk.start().steps(4);
			Walk.waitFor(() -> walk.session().getStepCount() >= 2);
			AdditionalInfoActivity form = StopWalk.stop(walk);
			// Read after the stop, when the walk's count is final.
			sum += walk.session().getStepCount();
			form.findViewById(R.id.additional_info_btn_save).performClick();
			Walk.waitFor(() -> form.isFinishing());
			// The system ends the service that stopped itself.
			walk.service.onDestroy();
		}
		// An effectively final copy of the sum for use in the lambda.
		int total = sum;
		for (int tile : new int[] { R.id.main_goal_daily, R.id.main_goal_weekly, R.id.main_goal_monthly })
			Walk.waitFor(() -> String.valueOf(total).equals(text(walk.main.findViewById(tile), R.id.view_tile_value)));
	}
}
