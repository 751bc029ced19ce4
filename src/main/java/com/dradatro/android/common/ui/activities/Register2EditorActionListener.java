/*
 * Does for the second registration page what the first page's editor listener does. The Done
 * action invokes the second page's next command with the text view, and other actions return false
 * so they are not consumed here.
 */
package com.dradatro.android.common.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dradatro.android.common.viewmodel.ViewModel;

final class Register2EditorActionListener implements TextView.OnEditorActionListener {
    final Register2Activity activity;

    Register2EditorActionListener(Register2Activity register2Activity) {
        this.activity = register2Activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 = EditorInfo.IME_ACTION_DONE
        if (i != 6) {
            return false;
        }
        ViewModel.getInstance().getRegistrationViewModel().getRegistration2ViewModel().next.Invoke(textView);
        return true;
    }
}
