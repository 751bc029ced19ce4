/*
 * Resamples a step trace into a fixed number of evenly spaced step-rate values for display. It
 * walks the entries in duration order and averages the positive frequencies that fall into each
 * time window. A window with no such frequency either repeats the previous value or, after a long
 * gap, clears the whole gap to zero.
 */
package com.dradatro.android.pedometer.sync;

import com.dradatro.android.sensordata.StepData;

import java.util.List;

public final class StepRateSampler {
    /**
     * 150 samples by default. The byte constructor uses 50.
     */
    private int sampleCount = 150;

    public StepRateSampler() {
    }

    /**
     * The argument is not read. Only the choice of this constructor matters.
     */
    public StepRateSampler(byte b) {
        this.sampleCount = 50;
    }

    /**
     * i is the total duration in the same unit as getDuration. With i = 15000 and 150 samples,
     * each window spans 100. The result always has sampleCount entries, and entries stay 0 for
     * null input.
     */
    public final float[] sampleStepRate(List<StepData> list, int i) {
        float[] fArr = new float[this.sampleCount];
        if (list != null) {
            int interval = i / this.sampleCount;
            int sampleIndex = 0;
            int dataIndex = 0;
            int frequencySum = 0;
            int frequencyCount = 0;
            long windowEnd = interval;
            long gapDuration = 0L;
            while (sampleIndex < fArr.length && dataIndex < list.size()) {
                // The entry is consumed only while it is inside the current window and is not the
                // last one. The last entry is never averaged, so once it is reached every
                // remaining window goes through the empty-window branch until the array is full.
                if (list.get(dataIndex).getDuration() <= windowEnd && dataIndex != list.size() - 1) {
                    // Zero or negative frequencies are skipped, so a window holding only such
                    // entries counts as empty.
                    if (list.get(dataIndex).getStepFrequency() > 0) {
                        frequencySum += list.get(dataIndex).getStepFrequency();
                        frequencyCount++;
                    }
                    dataIndex++;
                    if (dataIndex == list.size()) {
                        dataIndex--;
                    }
                    continue;
                }
                if (frequencyCount == 0) {
                    // short gaps repeat the previous value, longer ones reset the whole gap to zero
                    if (gapDuration < 3000L) {
                        fArr[sampleIndex] = sampleIndex > 0 ? fArr[sampleIndex - 1] : 0.0f;
                    } else {
                        // With a window of 100, the first 30 empty windows in a row repeat the
                        // previous value. The 31st finds gapDuration at 3000 and zeros itself and
                        // the 29 samples before it.
                        for (int k = 0; k < gapDuration / interval; k++) {
                            fArr[sampleIndex - k] = 0.0f;
                        }
                    }
                    gapDuration += (long) interval;
                } else {
                    // For example, frequencies 120 and 130 in one window give 125. Any non-empty
                    // window ends the gap count.
                    fArr[sampleIndex] = (float) frequencySum / frequencyCount;
                    gapDuration = 0L;
                }
                frequencySum = 0;
                frequencyCount = 0;
                sampleIndex++;
                windowEnd += (long) interval;
            }
        }
        return fArr;
    }
}
