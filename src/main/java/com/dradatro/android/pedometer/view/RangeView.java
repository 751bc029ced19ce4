/*
 * Draws five stacked colored zones with a draggable handle on each inner boundary, and lets the
 * user move those boundaries. Zone values live on a fixed 0 to 240 scale. updateRanges maps each
 * zone's lowerBound to pixels with the factor height / 240 and fills in top, bottom and
 * upperBound, which onDraw and onTouchEvent then read. Dragging a handle rewrites the lowerBound
 * of the zone above it, reruns updateRanges and redraws. Lifting the finger passes the live zone
 * list to the listener.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.pedometer.lite.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RangeView extends View
{
    /**
     * Ordered bottom to top by ascending lowerBound; getRanges and setRanges hand over this list
     * object itself.
     */
    private ArrayList<ZoneRange> ranges = new ArrayList<ZoneRange>();
    private int width;
    private int height;
    private int handleWidth = 0;
    private int handleHeight = 0;
    /**
     * -1 means no handle is held; otherwise it is the index i of the zone whose top edge is being
     * dragged.
     */
    private int selectedIndex = -1;
    /**
     * Distance from the touch point to the boundary at ACTION_DOWN, so the line keeps that offset
     * from the finger instead of jumping to it.
     */
    private float dragOffset;
    private String stepsLabel = "";
    private float lineThickness = 0;
    private float padding = 0;
    
    private Paint linePaint;
    private Paint textPaint;
    
    private Bitmap handleBitmap;
    
    private ValueViewCallback listener;
    
    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeView(Context context) {
        super(context);
        init();
    }
    
    public void setOnRangesChangedListener(ValueViewCallback listener) {
        this.listener = listener;
    }
    
    public void init() {
        Resources res = getResources();
        float textSize = res.getDisplayMetrics().scaledDensity;
        float density = res.getDisplayMetrics().density;
        
        // Bounds are lowerBound values on the 0 to 240 scale; each zone ends where the next one
        // begins.
        ranges.add(new ZoneRange("Zone 1", res.getColor(R.color.heart_rate_zone_easy), 0));
        ranges.add(new ZoneRange("Zone 2", res.getColor(R.color.heart_rate_zone_fatburning), 90));
        ranges.add(new ZoneRange("Zone 3", res.getColor(R.color.heart_rate_zone_aerobic), 120));
        ranges.add(new ZoneRange("Zone 4", res.getColor(R.color.heart_rate_zone_anaerobic), 140));
        ranges.add(new ZoneRange("Zone 5", res.getColor(R.color.heart_rate_zone_redline), 160));
        
        // height is still 0 here, so every derived position is 0 until onSizeChanged supplies the
        // real size.
        updateRanges();

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(textSize * 16);
        
        handleBitmap = BitmapFactory.decodeResource(res, R.drawable.range_handle);
        handleWidth = handleBitmap.getWidth();
        handleHeight = handleBitmap.getHeight();
        
        stepsLabel = res.getString(R.string.steps_per_minute);
        lineThickness = 2 * density;
        padding = 4 * density;
        
        invalidate();
    }
    
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        
        this.width = width;
        this.height = height;
        
        updateRanges();        
    }
    
    String labelText = "";
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int i = 0;
        for (ZoneRange range : ranges) {
            linePaint.setColor(range.color);
            canvas.drawRect(0, range.top, width, range.bottom, linePaint);
            // Labels read "< upper" for the first zone, "> lower - 1" for the last and "lower -
            // upper - 1" for the others; with the default bounds, zone 3 shows 120 - 139 and zone
            // 5 shows > 159.
            labelText = range.label + ": ";
            if (i == 0) {
                labelText += "< " + range.upperBound;
                
            } else if (i == ranges.size() - 1) {
                labelText += "> " + (range.lowerBound - 1);
                
            } else {
                labelText += range.lowerBound + " - " + (range.upperBound - 1);
            }
            
            labelText += " " + stepsLabel;
            
            // The label is drawn twice, first in translucent white one pixel lower and then in
            // dark text on top, leaving a light edge under the text.
            textPaint.setColor(0xaaffffff);
            canvas.drawText(labelText, padding, range.top + textPaint.getTextSize() + padding + 1, textPaint);
            
            textPaint.setColor(0xee000000);
            canvas.drawText(labelText, padding, range.top + textPaint.getTextSize() + padding, textPaint);
            
            i++;
        }
        
        for (i = 0; i < ranges.size() - 1; i++) {
            ZoneRange range = ranges.get(i);
            if (selectedIndex == i) {
                linePaint.setColor(0xffffffff);
            
            } else {
                linePaint.setColor(0xff555555);
            }
            
            
            // The line ends 10 pixels inside the handle bitmap's left edge, so it runs under the
            // handle, which sits at the right edge centered on the boundary.
            canvas.drawRect(0, range.top - lineThickness / 2f, width - handleWidth + 10, range.top + lineThickness / 2f, linePaint);
            canvas.drawBitmap(handleBitmap, width - handleWidth, range.top - (handleHeight / 2), linePaint);
        }
    }
    
    private void updateRanges() {
        // Example with height 480 (factor 2): zone 2 with lowerBound 90 gets scaledLower 180, and
        // its span is zone 3's scaledLower 240, so top = 240, bottom = 300 and upperBound = 120.
        // The last zone spans the full 240 scale, so its top is 0.
        float heightScaleFactor = height / 240f;
        
        for (int i = 0; i < ranges.size(); i++) {
            ranges.get(i).scaledLower = ranges.get(i).lowerBound * heightScaleFactor;
        }
        
        for (int i = 0; i < ranges.size(); i++) {
            if (i == ranges.size() - 1) {
                ranges.get(i).scaledSpan = 240 * heightScaleFactor;
            
            } else {
                ranges.get(i).scaledSpan = ranges.get(i+1).scaledLower - 0f;
            }
        }

        for (int i = 0; i < ranges.size(); i++) {
            ranges.get(i).top = height - ranges.get(i).scaledSpan;
            ranges.get(i).bottom = height - ranges.get(i).scaledLower;
            // Skipped while the span is 0, as before the first layout, so upperBound keeps its
            // previous value instead of dividing by a zero factor.
            if (ranges.get(i).scaledSpan > 0) {
                ranges.get(i).upperBound = (int) round(ranges.get(i).scaledSpan / heightScaleFactor, 1, BigDecimal.ROUND_HALF_UP);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float heightRatio = height / 240f;
              
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit box is one handle height centered on each boundary; where boxes overlap,
                // the later index wins.
                for (int i = 0; i < ranges.size() - 1; i++) {
                    ZoneRange range = ranges.get(i);
                    float top = range.top - (handleHeight / 2);
                    float bottom = range.top + (handleHeight / 2);
                    
                    if (y >= top && y <= bottom) {
                        selectedIndex = i;
                        dragOffset = range.top - y;
                    }
                }
                
                break;
            case MotionEvent.ACTION_UP:
                // Every ACTION_UP reports the live list to the listener, whether or not a handle
                // moved.
                selectedIndex = -1;
                dragOffset = 0;
                
                if (listener != null) {
                    ValueViewCallback callback = listener;
                    ArrayList<ZoneRange> changedRanges = ranges;
                    callback.onRangesChanged(changedRanges);
                }
                
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex >= 0) {
                    float offsetY = y + dragOffset;
                    
                    // calculate limits
                    float minY = 0;
                    // minY is the largest allowed y and maxY the smallest. Together they keep each
                    // handle at least one handle height from its neighbours: handle 0 can go no
                    // lower than height - handleHeight, and the last handle no higher than
                    // handleHeight.
                    if (selectedIndex == 0) {
                        minY = height - handleHeight;

                    } else {
                        minY = ranges.get(selectedIndex - 1).top - handleHeight;
                    }

                    float maxY = 0;
                    if (selectedIndex == ranges.size() - 2) {
                        maxY = handleHeight;

                    } else {
                        maxY = ranges.get(selectedIndex + 1).top + handleHeight;
                    }
                    
                    if (offsetY < maxY) {
                        offsetY = maxY;
                    }
                    
                    if (offsetY > minY) {
                        offsetY = minY;
                    }
                    
                    // The new lowerBound is rounded to one decimal and then truncated by the int
                    // cast, and updateRanges recomputes scaledLower from it, so the line snaps to
                    // whole values. With height 480, offsetY 251 gives scaledLower 229, then
                    // 114.5, then lowerBound 114, and the line lands at y 252.
                    ranges.get(selectedIndex + 1).scaledLower = height - offsetY;
                    ranges.get(selectedIndex + 1).lowerBound = (int) round(ranges.get(selectedIndex + 1).scaledLower / heightRatio, 1, BigDecimal.ROUND_HALF_UP);

                    updateRanges();

                } else {
                    return true;
                }
                
                break;
            default:
                // Other actions return without clearing selectedIndex or redrawing.
                return true;
        }
        
        invalidate();
        return true;
    }
    
    /**
     * new BigDecimal(float) takes the float's exact binary value, setScale rounds it with the
     * given BigDecimal rounding mode, and the result is converted back to float.
     */
    public static float round(float d, int decimal, int roundingMode) {
        
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimal, roundingMode);
        d = bd.floatValue();

        return d;
    }
    
    public ArrayList<ZoneRange> getRanges() {
        return ranges;
    }
    
    /**
     * The list is used as given and must be ordered by ascending lowerBound, like the default
     * zones.
     */
    public void setRanges(ArrayList<ZoneRange> ranges) {
        this.ranges = ranges;
        updateRanges();
        invalidate();
    }
}
