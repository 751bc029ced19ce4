/*
 * TextView that, outside the layout editor, reads an integer index from the first entry of
 * StyleableAttributes.idAttrs. It loads the matching file from the assets fonts folder as its
 * typeface. The single-argument constructor reads no attributes and keeps the default typeface.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dradatro.android.common.StyleableAttributes;

/**
 * TextView that uses a bundled font chosen by an XML attribute
 */
public class RobotoTextView extends TextView {
    private static final String[] fontFileNames = new String[]{
            "Roboto-Light.ttf",
            "Roboto-Thin.ttf",
            "RobotoCondensed-Regular.ttf",
            "AndroidClockMono-Light.ttf",
            "AndroidClockMono-Thin.ttf",
    };

    public RobotoTextView(final Context context) {
        super(context);
    }

    public RobotoTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.idAttrs);

            int idx = -1;
            try {
                idx = a.getInteger(0, -1);
            } finally {
                // Recycled in finally so the TypedArray goes back to the pool even if reading it
                // throws.
                a.recycle();
            }

            // A missing attribute yields -1 and keeps the default typeface, and an index past the
            // five names is ignored. For example, 2 loads fonts/RobotoCondensed-Regular.ttf.
            if (idx != -1 && idx < fontFileNames.length) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/" + fontFileNames[idx]);
                setTypeface(tf);
            }
        }
    }
}
