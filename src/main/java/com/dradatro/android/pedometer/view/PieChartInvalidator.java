/*
 * Implements ah so that each call to a() schedules a redraw of the PieChartView passed to the
 * constructor.
 */
package com.dradatro.android.pedometer.view;

import com.b.a.ah;

final class PieChartInvalidator implements ah {

    final PieChartView view;

    PieChartInvalidator(PieChartView view) {
        this.view = view;
    }

    @Override
    public final void a() {
        this.view.invalidate();
    }

}
