/*
 * Fluent builder that fills one ACTION_SEND intent with subject, text, recipients and a chooser
 * title, then hands that intent to a ShareHelper for the given activity. Each setter writes
 * straight into the shared intent and returns the builder for chaining. build passes the intent
 * itself rather than a copy, so setter calls made after build still change what an earlier helper
 * holds, and repeated builds share one intent.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.Intent;

public final class EmailShareBuilder
{
    private Activity activity;
    private Intent shareIntent;
    private String shareTitle;

    public EmailShareBuilder(Activity baseActivity)
    {
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.activity = baseActivity;
    }

    public final EmailShareBuilder setSubject(String subject)
    {
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return this;
    }

    public final EmailShareBuilder setText(String text)
    {
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public final EmailShareBuilder setChooserTitle(String chooserTitle)
    {
        this.shareTitle = chooserTitle;
        return this;
    }

    public final EmailShareBuilder setRecipients(String[] recipients)
    {
        shareIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        return this;
    }

    public final ShareHelper build()
    {
        ShareHelper shareHelper = new ShareHelper(activity);
        // The MIME type is set only here, so it is text/html whatever order the setters were
        // called in.
        shareIntent.setType("text/html");
        shareHelper.shareIntent = shareIntent;
        shareHelper.title = shareTitle;
        return shareHelper;
    }
}
