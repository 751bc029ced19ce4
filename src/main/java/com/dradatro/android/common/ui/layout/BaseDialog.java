/*
 * Dialog base that removes the title bar and takes its content from the subclass.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Untitled dialog whose content the subclass builds in createContentView; the built view is kept in
 * contentView.
 */
public abstract class BaseDialog extends Dialog
{

    public final Activity activity;
    protected View contentView;

    public BaseDialog(Activity activity1)
    {
        super(activity1);
        // Public, so subclasses and callers can reach the owning activity.
        activity = activity1;
    }

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called in onCreate, not in the constructor, so a subclass's own fields are set by then.
        contentView = createContentView();
        setContentView(contentView);
    }
}
