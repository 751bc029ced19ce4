/*
 * Moves a NumberPicker by one step, then reposts itself on the picker's handler after repeatDelay.
 * It keeps running while the picker's incrementing or decrementing flag is set, and stops
 * reposting once both are false. Incrementing wins if both flags are set.
 */
package com.dradatro.android.common.ui.layout;

import android.util.FloatMath;
import android.view.animation.Animation;

final class RepeatStepRunnable
    implements Runnable
{

    final NumberPicker picker;

    RepeatStepRunnable(NumberPicker numberpicker)
    {
        picker = numberpicker;
    }

    // Moves to the next or previous multiple of the step and repeats while stepping is active
    @Override
    public final void run()
    {
        if (picker.incrementing)
        {
            // For example, from current 7 with step 5, 7 / 5 = 1 and 1 * 5 + 5 = 10. From 10 it
            // goes to 15.
            int i = picker.current / picker.step;
            NumberPicker numberpicker1 = picker;
            int i1 = i * picker.step + picker.step;
            Animation animation = picker.outAnimation;
            Animation animation1 = picker.inAnimation;
            NumberPicker.changeCurrent(numberpicker1, i1);
            picker.handler.postDelayed(this, picker.repeatDelay);
        } else
        {
            if (picker.decrementing)
            {
                // For example, from 7 with step 5, ceil(1.4) = 2 and 2 * 5 - 5 = 5. From 10,
                // ceil(2) = 2, which also gives 5.
                int k1 = (int)FloatMath.ceil((float)picker.current / (float)picker.step);
                NumberPicker numberpicker = picker;
                int j2 = k1 * picker.step - picker.step;
                Animation animation2 = picker.outAnimation;
                Animation animation3 = picker.inAnimation;
                NumberPicker.changeCurrent(numberpicker, j2);
                picker.handler.postDelayed(this, picker.repeatDelay);
                return;
            }
        }
    }
}
