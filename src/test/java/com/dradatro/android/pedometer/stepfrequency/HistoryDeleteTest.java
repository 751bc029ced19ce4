/*
 * Deletes one of two saved sessions through the history list's context menu and confirmation
 * dialog. It checks that the month keeps one child and that the provider no longer returns the
 * row. The newest session sorts first within its month, so child 0 of group 0 is the second save.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryDeleteTest {

	@Test
	public void deleteFromTheContextMenuRemovesTheSessionFromListAndProvider() {
		SavedSessions.save(RuntimeEnvironment.getApplication(), 2024, 3, 1, 2, 2);
		// Both sessions fall in March 2024. The one on the 9th is newer, so it is the first child.
		long id = SavedSessions.save(RuntimeEnvironment.getApplication(), 2024, 3, 9, 2, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1, false);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.history_list);
		list.expandGroup(0);
		// The expansion is laid out only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

		// getChildAt counts only attached rows, so the flat position is made relative to the first
		// visible one.
		View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - list.getFirstVisiblePosition());
		// Makes sure the row being deleted is the one whose id was kept.
		assertEquals(String.valueOf(id), HistoryTest.text(row, R.id.history_child_item_txt_id));
		list.showContextMenuForChild(row);
		shadowOf(Looper.getMainLooper()).idle();
		// the context menu's items: share, upload, delete
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		// The delete asks for confirmation in a second dialog, answered with its positive button.
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The list drops the row as soon as the looper runs, and the provider no longer has it.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		Cursor left = main.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + id, null, null);
		assertEquals(0, left.getCount());
		left.close();
	}
}
