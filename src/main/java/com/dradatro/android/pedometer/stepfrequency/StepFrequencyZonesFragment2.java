/*
 * Shows a session's step frequency zones as a pie chart of zone percentages and as a line graph of
 * the step rate sampled over the session's duration. Subclasses supply the view model through
 * createViewModel. onCreateView binds the view model to the layout and builds the graph, and the
 * graph reads the view model's level thresholds back from this fragment to colour its line.
 * onAction fills the pie chart once data is present and redraws the graph on every call.
 * highlightZone and activateAllElements later toggle which slices are active.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.whatsnew.callback.WhatsNewCallback;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.view.GraphView;
import com.dradatro.android.pedometer.view.PieChartElement;
import com.dradatro.android.pedometer.view.PieChartView;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.pedometer.viewmodel.StepFrequencyZonesViewModel;

import gueei.binding.Binder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the step frequency zones of a session as pie chart and graph.
 */
public abstract class StepFrequencyZonesFragment2 extends BaseAdFragment implements WhatsNewCallback {
    private View rootView;
    /**
     * Package-private so ZoneLineGraphView can read the zone thresholds. It stays null until
     * onCreateView runs, and onAction checks it before use.
     */
    StepFrequencyZonesViewModel viewModel;
    private GraphView graphView;
    private PieChartView pieChart;
    /**
     * Ensures the pie chart is set up only on the first onAction call that finds data, and not
     * again on later calls.
     */
    private boolean zonesDrawn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewModel = createViewModel();

        // Without a view model the fragment returns no view, and pieChart and graphView stay
        // unset.
        if (this.viewModel == null) {
            return null;
        } else {
            rootView = Binder.inflateView(getActivity(), R.layout.fragment_session_step_frequency_zones, container, false);
            // The binder's returned view replaces the inflated one, so the chart lookups below go
            // through the bound view.
            rootView = Binder.bindView(getActivity(), rootView, this.viewModel);

            // pie chart view
            this.pieChart = (PieChartView) rootView.findViewById(R.id.chartfragment_piechart);

            // setup graph
            final int[] colors = new int[6];
            // Indices 0 to 4 hold the colours of zones 1 to 5, and index 5 holds grey. The graph
            // picks among them by comparing each value with the view model's level thresholds, and
            // falls back to grey below level 1 or when no thresholds are set.
            colors[0] = getResources().getColor(R.color.heart_rate_zone_easy);
            colors[1] = getResources().getColor(R.color.heart_rate_zone_fatburning);
            colors[2] = getResources().getColor(R.color.heart_rate_zone_aerobic);
            colors[3] = getResources().getColor(R.color.heart_rate_zone_anaerobic);
            colors[4] = getResources().getColor(R.color.heart_rate_zone_redline);
            colors[5] = getResources().getColor(R.color.grey);

            // The graph keeps this fragment rather than a copy of the thresholds, so its colours
            // follow whatever view model the fragment holds when it draws.
            this.graphView = new ZoneLineGraphView(this, getActivity(), colors);


            ViewGroup chartLayout = (ViewGroup) rootView.findViewById(R.id.chartfragment_graph);
            chartLayout.addView(this.graphView);

            return rootView;
        }
    }

    /**
     * Called once per onCreateView; returning null leaves the fragment without a view.
     */
    protected abstract StepFrequencyZonesViewModel createViewModel();

    
    /**
     * Data counts as available once zone1Time holds a value. The chart first gets six empty
     * slices: slice 0 is the other range and slices 1 to 5 are zones 1 to 5. It then gets the sum
     * of the six truncated percentages, and finally each slice's value by index. For example,
     * percentages 12, 30, 25, 18, 10 and 5 give a sum of 100.
     */
    @Override
    public final void onAction() {
        // check if data is already available
        if (this.viewModel != null && this.viewModel.zone1Time.get() != null) {
            // on first call
            if (!this.zonesDrawn) {
                // define elements (no data)
                List<PieChartElement> elementList = new ArrayList<PieChartElement>();
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.grey), 0.0F));
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_easy), 0.0F));
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_fatburning)));
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_aerobic), 0.0F));
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_anaerobic), 0.0F));
                elementList.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_redline), 0.0F));
                this.pieChart.setElements(elementList);

                // set sum
                int sum =
                        this.viewModel.zone1Percentage.get().intValue()
                        + this.viewModel.zone2Percentage.get().intValue()
                        + this.viewModel.zone3Percentage.get().intValue()
                        + this.viewModel.zone4Percentage.get().intValue()
                        + this.viewModel.zone5Percentage.get().intValue()
                        + this.viewModel.zoneOtherPercentage.get().intValue();
                this.pieChart.setSum(sum);

                // define elements (with real data)
                List<PieChartElement> elementListNew = new ArrayList<PieChartElement>();
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.grey), this.viewModel.zoneOtherPercentage.get().intValue()));
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_easy), this.viewModel.zone1Percentage.get().intValue()));
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_fatburning), this.viewModel.zone2Percentage.get().intValue()));
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_aerobic), this.viewModel.zone3Percentage.get().intValue()));
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_anaerobic), this.viewModel.zone4Percentage.get().intValue()));
                elementListNew.add(new PieChartElement(this.getResources().getColor(R.color.heart_rate_zone_redline), this.viewModel.zone5Percentage.get().intValue()));

                // animate
                for (int i = 0; i < elementListNew.size(); i++) {
                    // The slice objects in elementListNew are never handed to the chart. Only
                    // their values are copied onto the existing slices at the same indices, with
                    // 0L as the last argument.
                    this.pieChart.setValue(i, elementListNew.get(i).value, 0L);
                }
            }
        }

        // set zones has been drawn
        if (!this.zonesDrawn && this.viewModel != null && this.viewModel.zone1Time.get() != null) {
            // Set only once data was available, so a later call with data still draws the
            // pie chart.
            this.zonesDrawn = true;
        }

        // The graph is redrawn on every call, whether or not the pie chart was filled.
        updateGraph();
    }

    /**
     * Redraws only the graph and leaves the pie chart as it is.
     */
    public void refresh(){
        updateGraph();
    }

    private void updateGraph(){
        PedometerViewModel pedometerViewModel = PedometerViewModel.getInstance();

        // The session comes from the history view model's selected child, which must be a
        // SessionDetailViewModel with a duration set.
        SessionDetailViewModel sessionDetailViewModel = (SessionDetailViewModel) pedometerViewModel.getHistoryViewModel().selectedChild.get();

        // change step frequency to graph values
        com.dradatro.android.pedometer.sync.StepRateSampler graphUtil = new com.dradatro.android.pedometer.sync.StepRateSampler((byte) 0);
        // The step trace is sampled over the session duration in whole units. It is drawn as
        // series 2 with its x maximum set to that same duration, so the line spans the whole
        // session.
        float[] sfValues = graphUtil.sampleStepRate(sessionDetailViewModel.stepTrace, sessionDetailViewModel.duration.get().intValue());

        this.graphView.setValues(2, sfValues, false);
        this.graphView.setStyle(2, Paint.Style.STROKE);
        this.graphView.setXMax(sessionDetailViewModel.duration.get().intValue());
        this.graphView.invalidate();
    }

    /**
     * highlights a zone in the piechart
     * 
     * @param callingTabIndex zone index
     */
    public final void highlightZone(int callingTabIndex) {
        // check if data is available
        if (this.pieChart.getElements() == null) {
            // Returns until the chart has elements, which happens only after onAction has found
            // data.
            return;
        }

        // go through list and set active flag
        int index = 0;
        // The slice at callingTabIndex becomes active and every other slice inactive. Null entries
        // are skipped without advancing the index, so the index counts only non-null slices. With
        // the order set in onAction, index 0 is the other range and 1 to 5 are zones 1 to 5.
        for (PieChartElement element : this.pieChart.getElements()) {
            if (element == null) {
                continue;
            }

            if (callingTabIndex == index) {
                element.isActive = true;
            } else {
                element.isActive = false;
            }
            index++;
        }
        this.pieChart.invalidate();
    }

    /**
     * sets all elements (slices) on active state
     */
    public final void activateAllElements() {
        // go through list and set active flag
        for (PieChartElement element : this.pieChart.getElements()) {
            // Marks every slice active, undoing a single-slice highlight set by highlightZone.
            element.isActive = true;
        }
        this.pieChart.invalidate();
    }

    
}
