/*
 * Draws three strings on one shared baseline in place of TextView's usual single text: a
 * description, a value and a unit. Each has its own Paint for size, color and optional Roboto
 * typeface. Every setter that changes text, size or font recomputes cached widths and line heights
 * in updateMetrics. onMeasure turns those into a desired size and x/y positions according to
 * orientation and gravity, and onDraw paints the three strings at the stored positions. The gueei
 * binding framework can bind the three strings by the attribute names "description", "value" and
 * "unit".
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dradatro.android.common.DimenIds;
import com.dradatro.android.common.StyleableAttributes;

import gueei.binding.IBindableView;
import gueei.binding.ViewAttribute;

public class UnitTextView extends TextView implements IBindableView<UnitTextView> {
    /**
     * All three start empty but may become null through the setters, XML or binding. A null part
     * is measured as zero and not drawn.
     */
    private String description = "";
    private String value = "";
    private String unit = "";
    private Paint descriptionPaint, valuePaint, unitPaint;
    private boolean useRobotoFont = false;
    private float padding = 0;
    private int orientation = ORIENTATION_HORIZONTAL;
    /**
     * Replaced in the constructor by the absolute form of TextView's gravity, so TOP|START becomes
     * TOP|LEFT in a left-to-right layout. onMeasure positions text only when this equals one of
     * the four GRAVITY_ constants exactly; otherwise the x positions keep their previous values, 0
     * at first.
     */
    private int gravity = Gravity.LEFT;
    private Typeface robotoLightTypeface, robotoCondensedTypeface;
    /**
     * Filled per part in two stages: updateMetrics writes width, line height and size, then
     * onMeasure writes x and the baseline y, which onDraw reads.
     */
    private TextMetrics descriptionMetrics = new TextMetrics();
    private TextMetrics valueMetrics = new TextMetrics();
    private TextMetrics unitMetrics = new TextMetrics();
    /**
     * Scale and offset each part's line height: lineHeight = font line spacing * multiplier +
     * extra.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 0;
    /**
     * Compared with == against the resolved gravity, so only these exact flag combinations select
     * a layout branch; CENTER_VERTICAL|LEFT, for example, matches none.
     */
    public static final int GRAVITY_LEFT = Gravity.TOP | Gravity.LEFT;
    public static final int GRAVITY_RIGHT = Gravity.TOP | Gravity.RIGHT;
    public static final int GRAVITY_CENTER = Gravity.CENTER;
    public static final int GRAVITY_FILL = Gravity.FILL;

    private class TextMetrics {
        public float xPosition;
        public float yPosition;
        public float textWidth;
        public float lineHeight;
        public float textSize;
    }

    public UnitTextView(Context context) {
        this(context, null);
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * TextView's default size and color are read before any own attribute is applied, so they
     * serve as the fallback size and color for each of the three parts.
     */
    public UnitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        int defaultTextSize = (int) getTextSize();
        int defaultColor = getTextColors().getDefaultColor();
        gravity = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection());
        // The Paints must exist before the setters below, which write into them.
        init(context);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.iconAttrs, defStyle, 0);

        try {
            // Indices 0 to 9 and 11 of StyleableAttributes.iconAttrs supply orientation, the three
            // strings, their sizes, their colors and the font switch. Each setter reruns
            // updateMetrics, so metrics are recomputed several times during construction.
            setOrientation(a.getInt(0, orientation));
            setDescription(a.getString(1));
            setValue(a.getString(2));
            setUnit(a.getString(3));
            setDescriptionTextSize(a.getDimensionPixelSize(4, defaultTextSize));
            setValueTextSize(a.getDimensionPixelSize(5, defaultTextSize));
            setUnitTextSize(a.getDimensionPixelSize(6, defaultTextSize));
            setDescriptionTextColor(a.getColor(7, defaultColor));
            setValueTextColor(a.getColor(8, defaultColor));
            setUnitTextColor(a.getColor(9, defaultColor));
            setUseRobotoFont(a.getBoolean(11, useRobotoFont));
        } finally {
            a.recycle();
        }

        // Keeps onDraw enabled so the three parts are painted.
        setWillNotDraw(false);
    }

    /**
     * Creates one Paint per part with anti-aliased, linearly scaled text and loads the padding
     * dimension. It must run before any attribute setter.
     */
    public void init(Context context) {
        padding = getResources().getDimensionPixelSize(DimenIds.unitTextViewPadding);
        descriptionPaint = new Paint();
        descriptionPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        valuePaint = new Paint();
        valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        unitPaint = new Paint();
        unitPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Only invalidates, without requestLayout, so new positions appear only after a later measure
     * pass.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Requests a new layout as well as a redraw because the width changes. Null is accepted and
     * counts as zero width.
     */
    public void setDescription(String description) {
        this.description = description;
        updateMetrics();
        requestLayout();
        invalidate();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        updateMetrics();
        requestLayout();
        invalidate();
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        updateMetrics();
        requestLayout();
        invalidate();
    }

    public float getDescriptionTextSize() {
        return descriptionPaint.getTextSize();
    }

    /**
     * Text size changes refresh metrics and redraw but do not request a layout, so the measured
     * size and positions stay until the next layout pass.
     */
    public void setDescriptionTextSize(float textSize) {
        descriptionPaint.setTextSize(textSize);
        updateMetrics();
        invalidate();
    }

    public float getValueTextSize() {
        return valuePaint.getTextSize();
    }

    public void setValueTextSize(float textSize) {
        valuePaint.setTextSize(textSize);
        updateMetrics();
        invalidate();
    }

    public float getUnitTextSize() {
        return unitPaint.getTextSize();
    }

    public void setUnitTextSize(float textSize) {
        unitPaint.setTextSize(textSize);
        updateMetrics();
        invalidate();
    }

    public void setDescriptionTextColor(int color) {
        descriptionPaint.setColor(color);
        invalidate();
    }

    public void setValueTextColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    public void setUnitTextColor(int color) {
        unitPaint.setColor(color);
        invalidate();
    }

    /**
     * Loads both typefaces from assets on every call with true, skipped in the layout editor.
     * Passing false keeps whatever typeface the paints already have.
     */
    public void setUseRobotoFont(boolean useRobotoFont) {
        this.useRobotoFont = useRobotoFont;
        if (!isInEditMode() && useRobotoFont) {
            robotoLightTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
            robotoCondensedTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
            descriptionPaint.setTypeface(robotoCondensedTypeface);
            valuePaint.setTypeface(robotoLightTypeface);
            unitPaint.setTypeface(robotoCondensedTypeface);
        }
        updateMetrics();
        invalidate();
    }

    /**
     * Measures each non-null part with its own Paint: the width from measureText, the line height
     * from the font's recommended line spacing scaled as above, and the size from the paint. A
     * null part gets zero width and height but keeps its previous textSize, which still counts
     * toward the shared baseline in onMeasure.
     */
    private void updateMetrics() {
        Rect r = new Rect();
        if (description != null) {
            descriptionPaint.getTextBounds(description, 0, description.length(), r);
            descriptionMetrics.textWidth = descriptionPaint.measureText(description);
            descriptionMetrics.lineHeight = descriptionPaint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra;
            descriptionMetrics.textSize = descriptionPaint.getTextSize();
        } else {
            descriptionMetrics.textWidth = 0;
            descriptionMetrics.lineHeight = 0;
        }

        if (value != null) {
            valuePaint.getTextBounds(value, 0, value.length(), r);
            valueMetrics.textWidth = valuePaint.measureText(value);
            valueMetrics.lineHeight = valuePaint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra;
            valueMetrics.textSize = valuePaint.getTextSize();
        } else {
            valueMetrics.textWidth = 0;
            valueMetrics.lineHeight = 0;
        }

        if (unit != null) {
            unitPaint.getTextBounds(unit, 0, unit.length(), r);
            unitMetrics.textWidth = unitPaint.measureText(unit);
            unitMetrics.lineHeight = unitPaint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra;
            unitMetrics.textSize = unitPaint.getTextSize();
        } else {
            unitMetrics.textWidth = 0;
            unitMetrics.lineHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int desiredWidth = paddingLeft + paddingRight;
        int desiredHeight = paddingTop + paddingBottom;
        float descriptionWidth = descriptionMetrics.textWidth;
        float descriptionHeight = descriptionMetrics.lineHeight;
        float valueWidth = valueMetrics.textWidth;
        float valueHeight = valueMetrics.lineHeight;
        float unitWidth = unitMetrics.textWidth;
        float unitHeight = unitMetrics.lineHeight;

        // Vertical orientation sets no positions, so its desired size is the padding alone.
        if (orientation == ORIENTATION_HORIZONTAL) {
            //add trailing space of description and leading space of unit, if necessary
            if (description != null && !description.endsWith(" ")) {
                description = description + " ";
                updateMetrics();
            }
            if (unit != null && !unit.startsWith(" ")) {
                unit = " " + unit;
                updateMetrics();
            }

            //add widths together for newly calculated desired width
            desiredWidth = (int) (desiredWidth + descriptionWidth);
            desiredWidth = (int) (desiredWidth + valueWidth);
            desiredWidth = (int) (desiredWidth + unitWidth);

            //compute new desired height
            desiredHeight = (int) (desiredHeight + Math.max(descriptionHeight, Math.max(valueHeight, unitHeight)));

            //base lines of all three elements need to be on the same height
            //this position is determined by base line of the text with the biggest text size
            descriptionMetrics.yPosition = paddingTop + Math.max(descriptionMetrics.textSize, Math.max(valueMetrics.textSize, unitMetrics.textSize));
            valueMetrics.yPosition = descriptionMetrics.yPosition;
            unitMetrics.yPosition = descriptionMetrics.yPosition;

            //compute x Positions
            width = resolveSize(desiredWidth, widthMeasureSpec);
            if (gravity == GRAVITY_LEFT) {
                descriptionMetrics.xPosition = paddingLeft;
                valueMetrics.xPosition = descriptionMetrics.xPosition + descriptionWidth;
                unitMetrics.xPosition = valueMetrics.xPosition + valueWidth;
            } else if (gravity == GRAVITY_RIGHT) {
                // Laid out from the inner right edge leftward. With width 300, paddingRight 10 and
                // widths 80/60/30, the unit sits at 260, the value at 200 and the description at
                // 120.
                unitMetrics.xPosition = width - paddingRight - unitWidth;
                valueMetrics.xPosition = unitMetrics.xPosition - valueWidth;
                descriptionMetrics.xPosition = valueMetrics.xPosition - descriptionWidth;
            } else if (gravity == GRAVITY_CENTER) {
                // Centers the combined width without regard to padding: width 300 with a total
                // text width of 170 puts the description at 150 - 85 = 65.
                descriptionMetrics.xPosition = width / 2 - (descriptionWidth + valueWidth + unitWidth) / 2.0f;
                valueMetrics.xPosition = descriptionMetrics.xPosition + descriptionWidth;
                unitMetrics.xPosition = valueMetrics.xPosition + valueWidth;
            } else if (gravity == GRAVITY_FILL) {
                // The description stays at the left padding while the value and unit are packed
                // against the right padding, leaving any spare width between description and
                // value.
                descriptionMetrics.xPosition = paddingLeft;
                unitMetrics.xPosition = width - paddingRight - unitWidth;
                valueMetrics.xPosition = unitMetrics.xPosition - valueWidth;
            }
        } else if (orientation == ORIENTATION_VERTICAL) {
            if (gravity == GRAVITY_LEFT) {

            } else if (gravity == GRAVITY_RIGHT) {

            } else if (gravity == GRAVITY_CENTER) {

            } else if (gravity == GRAVITY_FILL) {

            }
        }

        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any text set through TextView itself is still drawn here, beneath the three parts, which
        // use the positions from the last onMeasure.
        super.onDraw(canvas);
        if (description != null) {
            canvas.drawText(description, descriptionMetrics.xPosition, descriptionMetrics.yPosition, descriptionPaint);
        }

        if (value != null) {
            canvas.drawText(value, valueMetrics.xPosition, valueMetrics.yPosition, valuePaint);
        }

        if (unit != null) {
            canvas.drawText(unit, unitMetrics.xPosition, unitMetrics.yPosition, unitPaint);
        }
    }

    @Override
    public ViewAttribute<UnitTextView, ?> createViewAttribute(String attributeId) {
        if (attributeId.equals("description")) {
            return descriptionAttribute;
        } else if (attributeId.equals("value")) {
            return valueAttribute;
        } else if (attributeId.equals("unit")) {
            return unitAttribute;
        }
        return null;
    }

    /**
     * Bound values of any type are converted with toString(), so a bound Integer 42 shows as "42".
     * A null binding sets the part to null, and it is then not drawn.
     */
    private ViewAttribute<UnitTextView, Object> descriptionAttribute =
            new ViewAttribute<UnitTextView, Object>(Object.class, this, "description") {

                @Override
                public Object get() {
                    return getDescription();
                }

                @Override
                protected void doSetAttributeValue(Object newValue) {
                    setDescription(newValue == null ? null : newValue.toString());
                }
            };

    /**
     * Same conversion as the description attribute, feeding setValue and so triggering re-measure
     * and redraw.
     */
    private ViewAttribute<UnitTextView, Object> valueAttribute =
            new ViewAttribute<UnitTextView, Object>(Object.class, this, "value") {

                @Override
                public Object get() {
                    return getValue();
                }

                @Override
                protected void doSetAttributeValue(Object newValue) {
                    setValue(newValue == null ? null : newValue.toString());
                }
            };

    /**
     * Same conversion again, feeding setUnit; the next horizontal measure adds the leading space
     * to a non-null unit.
     */
    private ViewAttribute<UnitTextView, Object> unitAttribute =
            new ViewAttribute<UnitTextView, Object>(Object.class, this, "unit") {

                @Override
                public Object get() {
                    return getUnit();
                }

                @Override
                protected void doSetAttributeValue(Object newValue) {
                    setUnit(newValue == null ? null : newValue.toString());
                }
            };


}
