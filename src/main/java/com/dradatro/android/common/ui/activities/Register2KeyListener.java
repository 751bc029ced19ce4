/*
 * Key listener for the second registration screen.
 */
package com.dradatro.android.common.ui.activities;

import android.view.KeyEvent;
import android.view.View;

import com.dradatro.android.common.viewmodel.ViewModel;

/**
 * Lets the hardware Enter key advance the second registration step.
 */
final class Register2KeyListener implements View.OnKeyListener {
    final Register2Activity activity;

    Register2KeyListener(Register2Activity register2Activity) {
        this.activity = register2Activity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 0 = KeyEvent.ACTION_DOWN, 66 = KeyEvent.KEYCODE_ENTER
        if (keyEvent.getAction() != 0 || i != 66) {
            // false lets other keys and key-up events reach the view as usual.
            return false;
        }
        // Runs the view model's next command with the view that received the key.
        ViewModel.getInstance().getRegistrationViewModel().getRegistration2ViewModel().next.Invoke(view);
        // true consumes the Enter press, so the view does not also handle it.
        return true;
    }
}
