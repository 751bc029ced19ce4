package com.dradatro.android.pedometer.stepfrequency;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.dradatro.android.pedometer.view.GraphView;

/**
 * Graph view that colours its line by the step frequency zone of each value.
 */
final class ZoneLineGraphView extends GraphView {
    final StepFrequencyZonesFragment2 fragment;
    private final int[] colors;

    /**
     * colors must hold six entries, the five zone colours followed by the fallback colour.
     */
    ZoneLineGraphView(StepFrequencyZonesFragment2 fragment, Context context, int[] colors) {
        super(context);
        this.fragment = fragment;
        this.colors = colors;
    }

	@Override
    public int getLineColor(float yValue, int seriesId) {
        // Until zone levels are loaded, every value uses the fallback colour.
        if (fragment.viewModel == null || fragment.viewModel.level5.get() == null) {
            return colors[5];
        }

        // Levels are tested from highest to lowest, so they are expected to ascend from level1 to
        // level5; a value at a boundary belongs to the upper zone.
        if (yValue >= fragment.viewModel.level5.get().intValue()) {
            return colors[4];
        } else if (yValue >= fragment.viewModel.level4.get().intValue()) {
            return colors[3];
        } else if (yValue >= fragment.viewModel.level3.get().intValue()) {
            return colors[2];
        } else if (yValue >= fragment.viewModel.level2.get().intValue()) {
            return colors[1];
        } else if (yValue >= fragment.viewModel.level1.get().intValue()) {
            return colors[0];
        } else {
            return colors[5];
        }
    }

    @Override
    public void preparePaint(Paint paint, int seriesId, int left, int top, float right, float bottom,
            final float min, float max) {
        super.preparePaint(paint, seriesId, left, top, right, bottom, min, max);
        paint.setPathEffect(new CornerPathEffect(57));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setShadowLayer(1, 0, 1.5f, Color.BLACK);

        // The gradient is sampled at 20 evenly spaced values between max and min.
        int steps = 20;
        int[] shaderColors = new int[steps];

        // determine color at start/end of graph
        shaderColors[0] = getLineColor(max, 0);
        // The first colour is the zone of the top value and the last the zone of the bottom value,
        // matching the vertical gradient from top to bottom.
        shaderColors[shaderColors.length - 1] = getLineColor(min, 0);

        // Example: max 150, min 50 gives a step of 5 per sample.
        float stepWidth = (max - min) / shaderColors.length;

        for (int i = 1; i < shaderColors.length - 1; i++) {
            // determine color at position
            shaderColors[i] = getLineColor(max, 0);

            // calculate for next step/gradient
            max -= stepWidth;
        }

        // The gradient runs vertically from the top of the drawing area to its bottom; CLAMP extends
        // the end colours beyond that span.
        Shader shader = new LinearGradient(0, top, 0, bottom, shaderColors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

	@Override
	public Paint prepareLabelPaint(int seriesId, Paint paint, int sfValue) {
		// Labels take the colour of the zone their value falls in.
		paint.setColor(getLineColor(sfValue, seriesId));
		return paint;
	}

}
