/*
 * Builds a vertical column holding a plus button, the value text and a minus button, and the
 * picker itself listens to clicks, long clicks and touches of both buttons. A click calls
 * changeCurrent with the small step, a long click posts the repeat runnable on the handler, and
 * lifting or cancelling the touch removes it again. changeCurrent wraps the value, updates the
 * text and then tells the listener.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Value picker used by the project's dialogs: the value sits between a "+" and a "-" button. A
 * click moves it by the small step; holding a button repeats in big steps (RepeatStepRunnable).
 * Past either end of the range it wraps around.
 */
public class NumberPicker extends LinearLayout
    implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{

    /**
     * Package-visible, unlike the fields further down, so other classes of this package, such as
     * RepeatStepRunnable, can reach these.
     */
    int current;
    /**
     * Set to bigStep when a long press starts.
     */
    int step = 1;
    boolean incrementing;
    boolean decrementing;
    final Handler handler = new Handler();
    long repeatDelay = 300;
    Animation inAnimation;
    Animation outAnimation;
    private int min;
    private int max;
    private int smallStep = 1;
    private int bigStep = 1;
    private PickerValueListener listener;
    private final Button incrementButton;
    private final Button decrementButton;
    private final TextView text;
    /**
     * A single instance, so removeCallbacks cancels exactly what onLongClick posted.
     */
    private final Runnable repeater = new RepeatStepRunnable(this);

    public NumberPicker(Context context)
    {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setOrientation(VERTICAL);
        incrementButton = addButton(context, "+");
        text = new TextView(context);
        text.setGravity(android.view.Gravity.CENTER);
        text.setTextSize(24F);
        addView(text);
        decrementButton = addButton(context, "-");
    }

    private Button addButton(Context context, String label)
    {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);
        button.setOnTouchListener(this);
        addView(button);
        return button;
    }

    public void setRange(int i, int j, int k)
    {
        min = i;
        max = j;
        // Clamps the start value into the range, for example setRange(1, 10, 15) shows 10; the
        // listener is not called.
        setCurrent(Math.max(i, Math.min(j, k)));
    }

    public int getCurrent()
    {
        return current;
    }

    /**
     * Sets the value without telling the listener.
     */
    public void setCurrent(int i)
    {
        current = i;
        text.setText(String.valueOf(i));
    }

    public void setBigStep(int i)
    {
        bigStep = i;
    }

    public void setSmallStep(int i)
    {
        smallStep = i;
    }

    public void setOnChangeListener(PickerValueListener pickervaluelistener)
    {
        listener = pickervaluelistener;
    }

    /**
     * Stops a running repeat when the dialog holding the picker closes.
     */
    public void onCloseNumberPicker()
    {
        incrementing = false;
        decrementing = false;
        handler.removeCallbacks(repeater);
    }

    static void changeCurrent(NumberPicker numberpicker, int i)
    {
        // Wrapping jumps to the opposite end, ignoring the overshoot: with 0 to 9 and step 5, 7
        // plus 5 gives 0, and 2 minus 5 gives 9.
        if (i > numberpicker.max)
        {
            i = numberpicker.min;
        } else
        if (i < numberpicker.min)
        {
            i = numberpicker.max;
        }
        numberpicker.setCurrent(i);
        if (numberpicker.listener != null)
        {
            numberpicker.listener.onValueChanged(numberpicker);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Any view other than the plus button counts as minus.
        changeCurrent(this, view == incrementButton ? current + smallStep : current - smallStep);
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Long presses use the big step, while a later click still uses smallStep directly.
        step = bigStep;
        incrementing = view == incrementButton;
        decrementing = view == decrementButton;
        // Posts the repeater once; onCloseNumberPicker removes it again through removeCallbacks.
        handler.post(repeater);
        // true consumes the long press, so Android does not also fire onClick when the finger
        // lifts.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Releasing or cancelling the touch ends any repeat, the same as closing the dialog.
        if (motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            onCloseNumberPicker();
        }
        // false leaves the event to the button, which still needs it to detect clicks and long
        // presses.
        return false;
    }
}
