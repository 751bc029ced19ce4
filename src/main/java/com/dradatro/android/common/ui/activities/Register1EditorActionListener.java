/*
 * Routes the soft keyboard's Done action on the first registration page to that page's next
 * command in the shared ViewModel, passing the text view that fired it. Any other action returns
 * false, so it is not consumed here.
 */
package com.dradatro.android.common.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dradatro.android.common.viewmodel.ViewModel;

final class Register1EditorActionListener implements TextView.OnEditorActionListener {
    final Register1Activity activity;

    Register1EditorActionListener(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 = EditorInfo.IME_ACTION_DONE
        if (i != 6) {
            return false;
        }
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().next.Invoke(textView);
        return true;
    }
}
