/*
 * Draws a square pie chart from a list of PieChartElement slices. setElements stores the list and
 * totals its values, and onDraw paints a light background disc, then one wedge per positive
 * element sized by its share of that total. setValue starts an element's animation without
 * touching the total, and setSum replaces the total outright.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dradatro.android.pedometer.lite.R;

import java.util.List;

public class PieChartView extends View {

	private List<PieChartElement> elements;
	private double sum = 0;
	/**
	 * Slices begin at -90 degrees, which drawArc places at the top, and run clockwise.
	 */
	private float startAngle = -90;
	private Paint paint;
	private float margin;
	private float padding;
	private int dividerColor = 0xfff1f1f1;
	
	public PieChartView(Context context) {
		super(context);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
		padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
		dividerColor = context.getResources().getColor(R.color.divider);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the width for both dimensions so the view comes out square unless a spec forces
		// otherwise.
		final int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}
	
	public List<PieChartElement> getElements() {
		return elements;
	}

	public void setElements(List<PieChartElement> elements) {
		this.elements = elements;
		// sum counts every value, even zero or negative ones that onDraw skips.
		sum = 0;
		for (PieChartElement element : elements) {
			sum += element.value;
		}
		invalidate();
	}
	
	public void setValue(int elementIndex, float newValue, long delay) {
    	// The element's slice is still measured against the stored sum, which this call leaves
    	// unchanged.
    	elements.get(elementIndex).setValueWithAnimation(newValue, delay, new PieChartInvalidator(PieChartView.this));
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final int radius = getWidth() / 2;
		final int centerX = getWidth() / 2;
		// The background disc is anchored to the bottom: its centre sits half a width above the
		// bottom edge.
		final int centerY = getHeight() - centerX;

		final RectF oval = new RectF(margin, getPaddingTop() + margin, getWidth() - margin, getHeight() - margin);
		paint.setColor(0xfffafafa);
		canvas.drawCircle(centerX, centerY, radius - margin, paint);
		
		// Without elements or a positive total only the background disc is drawn.
		if (elements == null || sum <=0)
			return;

		float startA = startAngle;
		for (PieChartElement element : elements) {
			if (element.value <= 0) {
				continue;
			}
			// Rewrites the element's own color in place, alpha 0x55 when inactive and full alpha
			// when active, so turning isActive back on restores the opaque color.
			if (!element.isActive) element.color = Color.argb(0x55, Color.red(element.color), Color.green(element.color), Color.blue(element.color));
			else element.color = Color.argb(0xff, Color.red(element.color), Color.green(element.color), Color.blue(element.color));
			paint.setColor(element.color);
			
			// Example: values 1 and 3 with sum 4 give wedges of 90 and 270 degrees, the first
			// running from -90 to 0.
			float angle = (float) ((element.value / sum) * 360);
			canvas.drawArc(oval, startA, angle, true, paint);
			startA += angle;
		}
	}

}
