/*
 * Draws a time chart with up to three series over one shared x axis. Callers pass data with
 * setValues, which also enables that series and rebuilds its four y labels, and pass the time span
 * with setXMax, which builds five x labels; onDraw then lays out grid, titles, labels and each
 * enabled series. Series 0, 1 and 2 each keep their own values, labels, fill style and paints in
 * parallel fields, picked by a switch on the index. Only titles and grid appear until setXMax has
 * run, and setColor should come before setValues for series 1 because its label format depends on
 * the current color. prepareLabelPaint, preparePaint and getLineColor are public hooks that
 * subclasses may override to restyle labels and lines.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;

public class GraphView extends View {

	/**
	 * Series indexes accepted by setValues, setGraphEnabled and setStyle, whose switches use the
	 * same literals 0 to 2; index 3 is used internally only for the x labels.
	 */
	public static final int Y1 = 0;
	public static final int Y2 = 1;
	public static final int Y3 = 2;

	//blue
	private static final int defaultSeriesColor = Color.rgb(69, 114, 167);
	
	//green
	private static final int paceColor = Color.rgb(137, 165, 78);
	//dark red
	private static final int redColor = Color.rgb(200, 100, 70);
	/**
	 * Every grid line is drawn light gray except the bottom one, which is black.
	 */
	private static int grayColor = Color.DKGRAY;
	private static int lightGrayColor = Color.GRAY;
	private static int blackColor = Color.BLACK;
	
	/**
	 * Color of series 1, its title and its value labels; setColor swaps it between the green and
	 * blue constants, and isPaceVisible reads it back.
	 */
	private int seriesColor = defaultSeriesColor;

	private final Paint gridPaint = new Paint();

	private boolean graph1Enabled = false;
	private String titleY1 = "";
	private final Paint y1LabelPaint = new Paint();
	private final Paint y1ValuePaint = new Paint();
	/**
	 * Series 0 state: raw data, four y labels with the top one first, their integer values for
	 * prepareLabelPaint, and whether zeros are left out of the minimum.
	 */
	private float[] values1 = null;
	private String[] labels1;
	private int[] labelValues1;
	private boolean positiveOnly1;

	private boolean graph2Enabled = false;
	private String titleY2 = "";
	private final Paint y2TitlePaint = new Paint();
	private final Paint y2ValuePaint = new Paint();
	private float[] values2 = null;
	private String[] labels2;
	private int[] labelValues2;
	private boolean positiveOnly2;

	private boolean graph3Enabled = false;
	private String titleY3 = "";
	private final Paint y3TitlePaint = new Paint();
	private final Paint y3ValuePaint = new Paint();
	private float[] values3 = null;
	private String[] labels3;
	private int[] labelValues3;
	private boolean positiveOnly3;

	private String titleX = "";
	private final Paint xTitlePaint = new Paint();
	private final Paint xLabelPaint = new Paint();
	private String[] xLabels;

	/**
	 * Sizes below are converted from dp once; the plot runs from graphLeft (two paddings) to two
	 * paddings short of the right edge, with two paddings kept above and below.
	 */
	private final int titleTextSize;
	private final int valueTextSize;
	private final float seriesStrokeWidth;
	private final float dividerWidth;
	private final int padding;
	private final int graphLeft;
	private final int labelGap;
	private int chartType;

	/**
	 * Per-series draw style: FILL and FILL_AND_STROKE fill the area under the line, any other
	 * style strokes only the line (see drawSeries).
	 */
	private Paint.Style fillStyle1, fillStyle2, fillStyle3;

	public static int LINE = 0;
	public static int BAR = 1;

	public GraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		titleTextSize = ExternalLinkLauncher.dpToPx(context, 12f);
		valueTextSize = ExternalLinkLauncher.dpToPx(context, 10f);
		seriesStrokeWidth = ExternalLinkLauncher.dpToPx(context, 3.5f);
		dividerWidth = ExternalLinkLauncher.dpToPx(context, 0.33f);
		padding = ExternalLinkLauncher.dpToPx(context, 12f);
		graphLeft = padding * 2;
		labelGap = ExternalLinkLauncher.dpToPx(context, 2f);
		chartType = LINE;

		gridPaint.setAntiAlias(true);
		gridPaint.setColor(getContext().getResources().getColor(R.color.divider));
		gridPaint.setStrokeWidth(dividerWidth);

		y1LabelPaint.setAntiAlias(true);
		y1LabelPaint.setTextAlign(Align.LEFT);
		y1LabelPaint.setTextSize(titleTextSize);
		y1LabelPaint.setColor(Color.GRAY);

		y1ValuePaint.setAntiAlias(true);
		y1ValuePaint.setTextAlign(Align.RIGHT);
		y1ValuePaint.setTextSize(valueTextSize);
		y1ValuePaint.setColor(Color.GRAY);

		y2TitlePaint.setAntiAlias(true);
		y2TitlePaint.setTextAlign(Align.RIGHT);
		y2TitlePaint.setTextSize(titleTextSize);
		y2TitlePaint.setColor(seriesColor);

		y2ValuePaint.setAntiAlias(true);
		y2ValuePaint.setTextAlign(Align.LEFT); // this is also the series color
		y2ValuePaint.setTextSize(valueTextSize);
		y2ValuePaint.setColor(seriesColor);

		y3TitlePaint.setAntiAlias(true);
		y3TitlePaint.setTextAlign(Align.CENTER);
		y3TitlePaint.setTextSize(titleTextSize);
		y3TitlePaint.setColor(redColor);

		y3ValuePaint.setAntiAlias(true);
		y3ValuePaint.setTextAlign(Align.RIGHT);
		y3ValuePaint.setTextSize(valueTextSize);
		y3ValuePaint.setColor(redColor);

		xTitlePaint.setAntiAlias(true);
		xTitlePaint.setTextAlign(Align.CENTER);
		xTitlePaint.setTextSize(titleTextSize);
		xTitlePaint.setColor(grayColor);

		xLabelPaint.setAntiAlias(true);
		xLabelPaint.setTextAlign(Align.CENTER);
		xLabelPaint.setTextSize(valueTextSize);
		xLabelPaint.setColor(grayColor);

		fillStyle1 = Style.FILL_AND_STROKE;
		fillStyle2 = Style.FILL_AND_STROKE;
		fillStyle3 = Style.FILL_AND_STROKE;
	}

	public GraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GraphView(Context context) {
		this(context, null);
	}

	/**
	 * Sets the x span from 0 to xMax through the internal label slot 3; the minimum is 0 because
	 * zero counts when positiveOnly is false.
	 */
	public void setXMax(final float xMax){
		updateLabels(new float[]{0, xMax}, 3, false);
	}

	public void setValues(final int graph, final float[] values) {
		setValues(graph, values, false);
	}

	/**
	 * Stores one series, enables it and rebuilds its labels at once; positiveOnly makes getMin
	 * skip zeros as well as negatives, so a series padded with zeros scales from its smallest real
	 * value. Indexes outside 0 to 2 store nothing but still reach updateLabels, so 3 would rebuild
	 * the x labels from these values.
	 */
	public void setValues(final int graph, final float[] values, boolean positiveOnly) {
		switch (graph) {
		case 0:
			this.values1 = values;
			positiveOnly1 = positiveOnly;
			break;
		case 1:
			this.values2 = values;
			positiveOnly2 = positiveOnly;
			break;
		case 2:
			this.values3 = values;
			positiveOnly3 = positiveOnly;
			break;
		default:
			break;
		}
		setGraphEnabled(graph, true);
		updateLabels(values, graph, positiveOnly);
	}

	/**
	 * Only toggles visibility; enabling a series whose labels were never built makes onDraw stop
	 * after the titles and grid.
	 */
	public void setGraphEnabled(final int graph, boolean enabled) {
		switch (graph) {
		case 0:
			graph1Enabled = enabled;
			break;
		case 1:
			graph2Enabled = enabled;
			break;
		case 2:
			graph3Enabled = enabled;
			break;
		default:
			break;
		}
	}

	public void setStyle(final int graph, Paint.Style style) {
		switch (graph) {
		case 0:
			fillStyle1 = style;
			break;
		case 1:
			fillStyle2 = style;
			break;
		case 2:
			fillStyle3 = style;
			break;
		default:
			break;
		}
	}

	/**
	 * Splits the min to max range into evenly spaced labels: four for series 0 to 2, filled from
	 * the last slot back so index 0 holds the largest value and matches the top grid line, and
	 * five for the x axis.
	 */
	private void updateLabels(final float[] values, final int graph, boolean positiveOnly) {
		final float max = getMax(values);
		final float min = getMin(values, positiveOnly);

		switch (graph) {
		case 0:
			labels1 = new String[4];
			labelValues1 = new int[4];
			// Example: values 10 to 100 give step 30 and labels1 = {"100", "70", "40", "10"}; each
			// value is truncated to int.
			final float step1 = (max - min) / (labels1.length - 1);

			for (int i = labels1.length - 1, j = 0; i >= 0; i--, j++) {
				int val = (int)(min + j * step1);
				labels1[i] = String.format("%d", val);
				labelValues1[i] = val;
			}

			break;
		case 1:
			labels2 = new String[4];
			labelValues2 = new int[4];
			final float step2 = (max - min) / (labels2.length - 1);

			for (int i = labels2.length - 1, j = 0; i >= 0; i--, j++) {
				// With the pace color on, the whole part prints before the colon and the fraction
				// times 60 as two-digit seconds, e.g. 5.5 gives "5:30"; labelValues2 then keeps
				// the zeros it was created with.
				if (!isPaceVisible())
				{
					int val = (int)(min + j * step2);
					labels2[i] = String.format("%d", val);
					labelValues2[i] = val;
				}
				else
				{
					float val = (float)(min + j * step2);
					labels2[i] = String.format("%d:%02d", (int)val, (int)(val*60)%60);
				}
			}

			break;
		case 2:
			labels3 = new String[4];
			labelValues3 = new int[4];
			final float step3 = (max - min) / (labels3.length - 1);

			for (int i = labels3.length - 1, j = 0; i >= 0; i--, j++) {
				int val = (int)(min + j * step3);
				labels3[i] = String.format("%d", val);
				labelValues3[i] = val;
			}

			break;
		case 3:
			xLabels = new String[5];
			// Five x labels split the span into four steps; values are divided by 1000 before
			// formatting, and while max is below 3600000 the first three characters of each
			// formatted string are dropped. Example: xMax 600000 gives step 150000, so 0, 150,
			// 300, 450 and 600 are formatted.
			final float xStep = (max - min) / (xLabels.length - 1);
			for (int i = 0; i < xLabels.length; i++) {
				if (max < 3600000)
					xLabels[i] = WorkoutCalculator.formatDuration((long) ((min + i * xStep) / 1000), "%02d:%02d:%02d").substring(3);
				else
					xLabels[i] = WorkoutCalculator.formatDuration((long) ((min + i * xStep) / 1000), "%02d:%02d:%02d");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The plot is graphHeight tall starting two paddings down, and the grid lines and y labels
		// share the same four heights, graphHeight/3 apart.
		final float height = getHeight();
		final float width = getWidth();
		final float graphHeight = height - padding * 4;
		final float graphWidth = getWidth() - padding * 4;
		final int gridAreaLeft = graphLeft;
		final int gridAreaRight = (int)width - padding;
		for (int i = 0; i < 4; i++) {
			float y = padding * 2 + graphHeight / 3f * i;
			// The loop leaves gridPaint black after the bottom line; it goes back to gray at the
			// start of the next draw.
			if (i == 3)
				gridPaint.setColor(blackColor);
			else
				gridPaint.setColor(lightGrayColor);
			canvas.drawLine(gridAreaLeft, y, gridAreaRight - padding, y, gridPaint);
		}
		
		canvas.drawText(titleX, graphWidth / 2 + graphLeft, height - 4, xTitlePaint);
		canvas.drawText(titleY1, graphLeft, (int) (padding * 1.5), y1LabelPaint);
		canvas.drawText(titleY2, graphLeft + graphWidth, (int) (padding * 1.5), y2TitlePaint);
		canvas.drawText(titleY3, graphLeft + graphWidth/2, (int) (padding * 1.5), y3TitlePaint);

		// Titles and grid are drawn even when data is incomplete; labels and series need xLabels
		// from setXMax plus labels for every enabled series.
		if (xLabels == null || (graph1Enabled && labels1 == null) || (graph2Enabled && labels2 == null) || (graph3Enabled && labels3 == null))
			return;

		int labelCount = 0;
		
		if (graph1Enabled || graph2Enabled || graph3Enabled) {
			// All label arrays hold four entries; the early return guarantees the array picked
			// here is non-null, since an enabled series without labels never gets this far.
			if (labels1 != null)
				labelCount = labels1.length;
			else if (labels2 != null)
				labelCount = labels2.length;
			else
				labelCount = labels3.length;

			for (int i = 0; i < labelCount; i++) {
				// Example: graphHeight 300 and padding 36 give label rows at 72, 172, 272 and 372,
				// on the grid lines; adding the int of valueTextSize/2.5 moves the text down to
				// sit roughly centred on each line.
				float y = graphHeight / (labelCount - 1) * i + padding * 2;
				// With two series the lower-numbered one goes on the left axis, right-aligned, and
				// the other on the right axis, left-aligned; with three, series 0 and 2 share the
				// left axis, series 0 below each line and series 2 above it without the label
				// hook. Alignment is set again in each branch because other branches change the
				// shared value paints.
				if (graph1Enabled && graph2Enabled && graph3Enabled) {
					y2ValuePaint.setTextAlign(Align.LEFT);
					y3ValuePaint.setTextAlign(Align.RIGHT);
					canvas.drawText(labels1[i], graphLeft - labelGap, valueTextSize + y, prepareLabelPaint(Y1, y1ValuePaint, labelValues1[i]));
					canvas.drawText(labels2[i], graphLeft + graphWidth + labelGap, (int) (valueTextSize/2.5) + y, prepareLabelPaint(Y2, y2ValuePaint, labelValues2[i]));
					canvas.drawText(labels3[i], graphLeft - labelGap, y - labelGap, y3ValuePaint);
				} else if (graph1Enabled && graph2Enabled) {
					y2ValuePaint.setTextAlign(Align.LEFT);
					canvas.drawText(labels1[i], graphLeft - labelGap, (int) (valueTextSize/2.5) + y, prepareLabelPaint(Y1, y1ValuePaint, labelValues1[i]));
					canvas.drawText(labels2[i], graphLeft + graphWidth + labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y2, y2ValuePaint, labelValues2[i]));
				} else if (graph1Enabled && graph3Enabled) {
					y3ValuePaint.setTextAlign(Align.LEFT);
					canvas.drawText(labels1[i], graphLeft - labelGap, (int) (valueTextSize/2.5) + y, prepareLabelPaint(Y1, y1ValuePaint, labelValues1[i]));
					canvas.drawText(labels3[i], graphLeft + graphWidth + labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y3, y3ValuePaint, labelValues3[i]));
				} else if (graph2Enabled && graph3Enabled) {
					y2ValuePaint.setTextAlign(Align.RIGHT);
					y3ValuePaint.setTextAlign(Align.LEFT);
					canvas.drawText(labels2[i], graphLeft - labelGap, (int) (valueTextSize/2.5) + y, prepareLabelPaint(Y2, y2ValuePaint, labelValues2[i]));
					canvas.drawText(labels3[i], graphLeft + graphWidth + labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y3, y3ValuePaint, labelValues3[i]));
				} else if (graph1Enabled) {
					canvas.drawText(labels1[i], graphLeft - labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y1, y1ValuePaint, labelValues1[i]));
				} else if (graph2Enabled) {
					y2ValuePaint.setTextAlign(Align.RIGHT);
					canvas.drawText(labels2[i], graphLeft - labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y2, y2ValuePaint, labelValues2[i]));
				} else if (graph3Enabled) {
					y3ValuePaint.setTextAlign(Align.RIGHT);
					canvas.drawText(labels3[i], graphLeft - labelGap, y + (int) (valueTextSize/2.5), prepareLabelPaint(Y3, y3ValuePaint, labelValues3[i]));
				}
			}
		}

		// Five x labels at four equal intervals across graphWidth; the first is left-aligned and
		// the last right-aligned so neither runs past the plot edges.
		labelCount = xLabels.length - 1;
		for (int i = 0; i <= labelCount; i++) {
			float x = graphWidth / labelCount * i + graphLeft;
			if (i == xLabels.length - 1)
				xLabelPaint.setTextAlign(Align.RIGHT);
			else if (i == 0)
				xLabelPaint.setTextAlign(Align.LEFT);
			else
				xLabelPaint.setTextAlign(Align.CENTER);
			
			canvas.drawText(xLabels[i], x, height - padding - labelGap + 5, xLabelPaint);
		}
		if (chartType == BAR && graph1Enabled && values1 != null) {
			if (getMax(values1) != getMin(values1, positiveOnly1)){
				final float barWidth = ((gridAreaRight - padding * 2) / (float) values1.length);
				for (int i = 0; i < values1.length; i++) {
					final float stop = ((values1[i] - getMin(values1, positiveOnly1)) / (getMax(values1) - getMin(values1, positiveOnly1))) * graphHeight;
					canvas.drawRect((i * barWidth) + graphLeft, (padding - stop) + graphHeight, barWidth - 1 + (i * barWidth) + graphLeft, height - (padding - 1), gridPaint);
				}
			}
			return;
		}else {
			// Series are drawn in index order, so series 2 lands on top; each is scaled to its own
			// minimum and max-minus-minimum range, independent of the others.
			if (graph1Enabled)
				drawSeries(canvas, Y1, Color.GRAY, values1, gridAreaRight, getMin(values1, positiveOnly1), getMax(values1) - getMin(values1, positiveOnly1), graphHeight, fillStyle1);
			if (graph2Enabled)
				drawSeries(canvas, Y2, seriesColor, values2, gridAreaRight, getMin(values2, positiveOnly2), getMax(values2) - getMin(values2, positiveOnly2), graphHeight, fillStyle2);
			if (graph3Enabled)
				drawSeries(canvas, Y3, redColor, values3, gridAreaRight, getMin(values3, positiveOnly3), getMax(values3) - getMin(values3, positiveOnly3), graphHeight, fillStyle3);
		}
	}
	
	// can be overriden
	public Paint prepareLabelPaint(int y, Paint origPaint, int labelValue) {
		// Default returns the shared paint unchanged; labelValue is the integer behind the label
		// being drawn, which is zero for series 1 labels in pace mode.
		return origPaint;
	}

	/**
	 * Plots one series across the plot width, one slot per value, building a closed area path and
	 * an open line path, then draws one of them by fillStyle. Returns at once when max equals
	 * minVal, which also keeps range from being zero in the division below.
	 */
	private void drawSeries(final Canvas canvas, int graphType, int color,
			float[] values, int gridAreaRight, float minVal, float range, float graphHeight, Style fillStyle) {
		if (getMax(values) == minVal)
			return;
		// gridAreaRight minus three paddings equals graphWidth, so each value gets graphWidth/n
		// pixels; points after the first sit at the centre of their slot, while the first sits at
		// graphLeft.
		final float lineStep = ((gridAreaRight - padding*3) / (float) values.length);
		final float halfLineStep = lineStep / 2;
		// The bottom grid line, where minVal maps.
		final float baseline = padding * 2 + graphHeight;
		
		Path filledPath = new Path();
		Path segmentPath = new Path();
		
		Paint paint = new Paint();
		paint.setAntiAlias (true);
		paint.setColor ( color );
		paint.setStrokeWidth(seriesStrokeWidth);
		paint.setStyle(fillStyle);
		preparePaint (paint, graphType, graphLeft, padding, getWidth(), padding+graphHeight, minVal, minVal+range);
		
		filledPath.moveTo(graphLeft, baseline);
		for (int i = 0; i < values.length; i++) {
			
			// Only the color set for the last value processed takes effect, because the path is
			// drawn once after the loop.
			paint.setColor(getLineColor(values[i], graphType));
			
			// Values below minVal, such as zeros skipped by positiveOnly, are clamped onto the
			// baseline. Example: minVal 10, range 90, graphHeight 300 and value 55 give stop 150,
			// halfway up.
			float delta = values[i] - minVal;
			if (delta < 0)
				delta = 0;
			float stop = (delta / range) * graphHeight;
			if (i == 0) {
				segmentPath.moveTo(graphLeft, baseline - stop);
				filledPath.lineTo(graphLeft, baseline - stop);
			}
			if (i > 0) {
				// filled path
				float nextX = (i * lineStep) + (graphLeft + 1) + halfLineStep;
				float nextStop = baseline - stop;
				if (nextStop > baseline)
					nextStop = baseline;
				// A negative value ends the series: the area path drops to the baseline at that x
				// and later values are ignored by both paths.
				if (values[i] < 0){
					filledPath.lineTo(nextX, padding*2 + graphHeight);
					break;
				}
				// Points whose rounded x or y is 0 are left out of both paths.
				if (Math.round(nextX) != 0 && Math.round(nextStop) != 0){
					filledPath.lineTo(nextX, nextStop);
					segmentPath.lineTo(nextX, nextStop);
				}
				// After the last value the area path returns to the baseline so the fill closes
				// along the bottom.
				if (i == values.length - 1){
					filledPath.lineTo(nextX + 1, baseline);
					filledPath.lineTo(nextX + 2, baseline);
				}
			}
		}
		
		// Filled styles paint the area at alpha 110 out of 255; any other style draws just the
		// line.
		if (fillStyle == Style.FILL || fillStyle == Style.FILL_AND_STROKE){
			paint.setStyle(Style.FILL);
			paint.setAlpha(110);
			canvas.drawPath(filledPath, paint);
		}else{
			paint.setStyle(Style.STROKE);
			canvas.drawPath(segmentPath, paint);
		}
	}
	
	// can be overriden
	public void preparePaint(Paint paint, int graphType, int left, int top, float right, float bottom, float smallestVal, float largestVal) {
		// Default hook rounds path corners with a 57-pixel radius and, for every series but 0,
		// adds a shadow 2 pixels below at alpha 100; it runs before the per-value colors are set,
		// so the shadow takes the color passed to drawSeries.
		PathEffect effect = new CornerPathEffect(57f);
		paint.setPathEffect(paint.setPathEffect(effect));
		if (graphType!=Y1)
			paint.setShadowLayer(1.0f, 0.0f, 2.0f, Color.argb(100, Color.red(paint.getColor()),
					Color.green(paint.getColor()), Color.blue(paint.getColor())));
	}
	
	/**
	 * Returns 0 for an empty array, otherwise the largest element, searching from
	 * Integer.MIN_VALUE.
	 */
	private static float getMax(final float[] data) {
		float max = 0;
		if (data.length == 0)
			return max;
		else
			max = Integer.MIN_VALUE;
		for (int i = 0; i < data.length; i++)
			if (data[i] > max) max = data[i];
		return max;
	}

	/**
	 * Returns 0 for an empty array, otherwise the smallest non-negative element, or the smallest
	 * positive one when positiveOnly is set; if none qualifies, Integer.MAX_VALUE is returned.
	 * Example: {0, 5, 8} gives 0, or 5 with positiveOnly.
	 */
	private static float getMin(final float[] data, boolean positiveOnly) {
		float min = 0;
		if (data.length == 0)
			return min;
		else
			min = Integer.MAX_VALUE;
		for (int i = 0; i < data.length; i++)
			if (data[i] < min && (!positiveOnly && data[i] >= 0 || positiveOnly && data[i] > 0))
				min = data[i];
		return min;  
	}

	public void setTitleY1(String titleY1) { this.titleY1 = titleY1; }
	public void setTitleY2(String titleY2) { this.titleY2 = titleY2; }
	public void setTitleY3(String titleY3) { this.titleY3 = titleY3; }
	public void setTitleX(String titleX) { this.titleX = titleX; }
	/**
	 * Also decides whether updateLabels formats series 1 as minutes:seconds, so it must run before
	 * setValues for that series to take effect on its labels.
	 */
	public void setColor(boolean paceIsOn) { 
		seriesColor = (paceIsOn)? paceColor : defaultSeriesColor;
		y2TitlePaint.setColor(seriesColor);
		y2ValuePaint.setColor(seriesColor);
	}
	public boolean isPaceVisible() { return seriesColor == paceColor; }
	
	/**
	 * Default color per series, ignoring the value x; unknown types fall back to gray.
	 */
	public int getLineColor(float x, int graphType){
		int color = Color.GRAY;
		switch (graphType){
		case Y1: color = Color.GRAY; break;
		case Y2: color = seriesColor; break;
		case Y3: color = redColor; break;
		}
		return color;
	}
	
	
}
