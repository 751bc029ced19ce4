/*
 * Tests UnitTextView, which draws a description, a value and a unit as separate drawText calls. A
 * recording canvas keeps the x of each call in call order. The test treats the third recorded x as
 * the unit's. One test checks horizontal placement under default and right gravity. The other
 * pushes data-binding values in through reflection and checks that the view relayouts and that a
 * null part is not drawn.
 */
package com.dradatro.android.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View.MeasureSpec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import gueei.binding.ViewAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitTextViewTest {

	/** Remembers where each part is drawn. */
	static final class RecordingCanvas extends Canvas {
		/**
		 * Only the x positions are kept, in call order. The text, y and paint are ignored.
		 */
		final List<Float> xs = new ArrayList<Float>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			xs.add(x);
		}
	}

	/**
	 * A null gravity uses the one-argument constructor, so the view's default gravity applies.
	 * Otherwise gravity is given as an XML attribute. All three parts get text, so each has
	 * something to draw.
	 */
	private static UnitTextView view(Context context, String gravity) {
		UnitTextView view = gravity == null ? new UnitTextView(context)
				: new UnitTextView(context, Robolectric.buildAttributeSet().addAttribute(android.R.attr.gravity, gravity).build());
		view.setDescription("Steps ");
		view.setValue("42");
		view.setUnit(" km");
		return view;
	}

	/**
	 * Calls onDraw directly, so the recorded positions come from the view's current measurement
	 * without a real draw pass.
	 */
	private static RecordingCanvas draw(UnitTextView view) {
		RecordingCanvas canvas = new RecordingCanvas();
		view.onDraw(canvas);
		return canvas;
	}

	@Test
	public void partsAreLaidOutWithinTheViewForEachGravity() {
		Context context = RuntimeEnvironment.getApplication();
		// The default gravity is top-start: the parts start at the left padding.
		UnitTextView start = view(context, null);
		start.setPadding(10, 0, 0, 0);
		// EXACTLY 500 fixes the width. The height is left unconstrained.
		start.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(10f, draw(start).xs.get(0), 0.01f);

		// A wrap_content view with right gravity draws its unit inside the width it takes.
		UnitTextView right = view(context, "right");
		// AT_MOST 1000 lets the view pick a narrower width, which the next assertion requires. A
		// unit placed for the full 1000 px would then spill past the measured width.
		right.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		Paint unitPaint = new Paint();
		unitPaint.setTextSize(right.getUnitTextSize());
		assertTrue(right.getMeasuredWidth() < 1000);
		// The unit's right edge is its x plus its text width at the view's unit text size. Half a
		// pixel of slack absorbs float rounding.
		assertTrue(draw(right).xs.get(2) + unitPaint.measureText(" km") <= right.getMeasuredWidth() + 0.5f);
	}

	@Test
	public void boundValuesRelayoutTheViewAndNullHidesAPart() throws Exception {
		UnitTextView view = view(RuntimeEnvironment.getApplication(), null);
		// Measure and lay out first so no layout request is pending. A later request can then only
		// come from the bound value.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// doSetAttributeValue is made accessible through reflection so values can be set the way a
		// binding would set them.
		Method set = ViewAttribute.class.getDeclaredMethod("doSetAttributeValue", Object.class);
		set.setAccessible(true);

		set.invoke(view.createViewAttribute("value"), "12345");
		assertTrue(view.isLayoutRequested());

		// The cast passes null as the single argument rather than as a null varargs array.
		set.invoke(view.createViewAttribute("unit"), (Object) null);
		assertNull(view.getUnit());
		// With the unit null, only description and value are drawn.
		assertEquals(2, draw(view).xs.size());
	}
}
