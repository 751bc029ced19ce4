/*
 * Entry with a group title, a second title and optional subtitle, description and icon. The longer
 * constructor chains to the shorter one, so the second title is never null.
 */
package com.dradatro.android.common.util;

import android.graphics.drawable.Drawable;

final class DetailedEntry extends BaseEntry
{
    public String   title2;
    public String   subtitle;
    public String   description;
    public Drawable icon;

    public DetailedEntry(EntryRegistry owner, String title, String text)
    {
        super(owner, title);

        this.title2 = (text == null) ? "" : text;
    }

    public DetailedEntry(EntryRegistry owner, String title, String text, String subtitle,
            String description, Drawable icon)
    {
        this(owner, title, text);

        // Subtitle, description and icon are stored as given and may stay null.
        this.subtitle = subtitle;
        this.description = description;
        this.icon = icon;
    }
}
