package com.dradatro.android.pedometer.view;

import java.util.ArrayList;

/**
 * Told by RangeView when a dragged zone boundary is released.
 */
public interface ValueViewCallback {
    void onRangesChanged(ArrayList<ZoneRange> ranges);
}
