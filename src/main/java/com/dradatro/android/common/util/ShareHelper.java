/*
 * Opens the system chooser for a prepared share intent, with a title. Both fields are
 * package-private and must be set before show is called.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shows the system chooser for a share intent that EmailShareBuilder filled in.
 */
public final class ShareHelper
{
    private final Activity activity;
    Intent shareIntent;
    String title;

    public ShareHelper(Activity activity)
    {
        this.activity = activity;
    }

    public final void show()
    {
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }
}
