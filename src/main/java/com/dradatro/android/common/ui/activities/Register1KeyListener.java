/*
 * Lets the Enter key on the first registration page trigger the same next command as the Done
 * action. It reacts only to the key-down event, so the matching key-up is not handled again. Every
 * other key or action returns false and is passed on.
 */
package com.dradatro.android.common.ui.activities;

import android.view.KeyEvent;
import android.view.View;

import com.dradatro.android.common.viewmodel.ViewModel;

final class Register1KeyListener implements View.OnKeyListener {
    final Register1Activity activity;

    Register1KeyListener(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 0 = KeyEvent.ACTION_DOWN, 66 = KeyEvent.KEYCODE_ENTER
        if (keyEvent.getAction() != 0 || i != 66) {
            return false;
        }
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().next.Invoke(view);
        return true;
    }
}
