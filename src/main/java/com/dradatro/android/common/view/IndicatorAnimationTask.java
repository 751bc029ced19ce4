/*
 * Counts ticks on a background thread, sleeping one millisecond per tick. Once the count reaches
 * the view's fadeStartDelay, each tick publishes a falling value to IndicatorLineView on the UI
 * thread. The loop stops after fadeDuration more ticks, and onPostExecute then sets the view's
 * progress to 0. The timing fields are read directly from the view on every tick. The running flag
 * is package-visible and reset() is public, so other code can stop the loop or restart the count
 * while it runs.
 */
package com.dradatro.android.common.view;

import android.os.AsyncTask;

/**
 * AsyncTask for animating the IndicatorLineView: fades its alpha from 255 down to 0
 */
final class IndicatorAnimationTask extends AsyncTask<Object, Object, Object> {

    boolean running = true;
    private int progress = 0;
    final IndicatorLineView indicatorLine;

    @Override
    protected final void onPostExecute(final Object result) {
        indicatorLine.setProgress(0);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return animate();
    }

    private Void animate() {
        while (running) {
            try {
                Thread.sleep(1);
                progress++;
                if(progress >= indicatorLine.fadeStartDelay && progress < indicatorLine.fadeStartDelay+ indicatorLine.fadeDuration){
                    // Linear interpolation over the fade window, whose divisor reduces to
                    // fadeDuration. With fadeStartDelay 100 and fadeDuration 50, tick 100
                    // publishes 255. Tick 125 publishes 255 - 6375/50 = 128, and tick 149
                    // publishes 6, using integer division.
                    publishProgress((255-((progress-indicatorLine.fadeStartDelay)*255)/(indicatorLine.fadeStartDelay+indicatorLine.fadeDuration-indicatorLine.fadeStartDelay)));
                }
                else if (progress >= indicatorLine.fadeStartDelay + indicatorLine.fadeDuration){
                    // Ends the loop once the fade window has passed; before fadeStartDelay nothing
                    // is published.
                    running = false;
                }
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
        // publishProgress boxed the int as an Integer, so this cast unboxes it.
        indicatorLine.setProgress((int)values[0]);
    }

    /**
     * Calling this while the loop runs replays the delay and the whole fade; once the loop has
     * ended, it no longer restarts anything.
     */
    public final void reset() {
        progress = 0;
    }

    private IndicatorAnimationTask(final IndicatorLineView indicatorLine) {
        this.indicatorLine = indicatorLine;
    }

    IndicatorAnimationTask(final IndicatorLineView indicatorLine, final byte unused) {
        this(indicatorLine);
    }
}
