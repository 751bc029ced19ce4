/*
 * View that decodes the splash drawable once at construction and draws it, anti-aliased, centered
 * horizontally and aligned to the bottom edge. The bitmap is not scaled, so any part wider or
 * taller than the view falls outside it.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.common.CommonDrawableIds;

/**
 * A view that contains a big splash image.
 */
public class SplashImageView extends View {

    private Bitmap splashBitmap;
    private Paint paint;

    public SplashImageView(Context context) {
        super(context);
        init();
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        splashBitmap = BitmapFactory.decodeResource(getContext().getResources(), CommonDrawableIds.splash);
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // Integer math on view and bitmap sizes. For a 1080x1920 view and a 600x400 bitmap, the
        // left edge is 540 - 300 = 240 and the top is 1920 - 400 = 1520.
        canvas.drawBitmap(splashBitmap,
                getWidth() / 2 - splashBitmap.getWidth() / 2,
                getHeight() - splashBitmap.getHeight(),
                paint);
    }
}
