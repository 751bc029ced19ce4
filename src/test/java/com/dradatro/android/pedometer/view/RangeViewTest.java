/*
 * Tests that dragging a RangeView zone boundary and releasing it tells the listener once. The
 * listener gets the view's own range list, and the lower bound of the next zone has moved.
 */
package com.dradatro.android.pedometer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeViewTest {

	@Test
	public void releasingADraggedBoundaryReportsTheRanges() {
		RangeView view = new RangeView(RuntimeEnvironment.getApplication());
		final List<ArrayList<ZoneRange>> reported = new ArrayList<ArrayList<ZoneRange>>();
		view.setOnRangesChangedListener(new ValueViewCallback() {
			@Override
			public void onRangesChanged(ArrayList<ZoneRange> ranges) {
				reported.add(ranges);
			}
		});
		// Layout gives the view its 200×480 size, which the boundary's pixel position depends on.
		view.layout(0, 0, 200, 480);
		// The boundary between zone 1 and 2 lies at step frequency 90, 180 px above the bottom.
		float boundary = view.getRanges().get(0).top;
		// Press on the boundary, drag 20 px up and release there. The test expects one report for
		// the whole gesture.
		touch(view, MotionEvent.ACTION_DOWN, boundary);
		touch(view, MotionEvent.ACTION_MOVE, boundary - 20);
		touch(view, MotionEvent.ACTION_UP, boundary - 20);

		assertEquals(1, reported.size());
		assertSame(view.getRanges(), reported.get(0));
		// At 2 px per unit (90 at 180 px), moving up 20 px adds 10, so zone 2 now starts at 100.
		assertEquals(100, reported.get(0).get(1).lowerBound);
	}

	private static void touch(RangeView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x = 100 is the middle of the 200 px wide view. Meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}
}
