/*
 * Process-wide singleton that collects detailed and text entries in insertion order, each created
 * with this registry as its owner. Each add method checks its required strings and silently drops
 * the entry when they are null or empty; otherwise it appends to one linked list.
 */
package com.dradatro.android.common.util;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.List;

public final class EntryRegistry
{
    private static EntryRegistry    instance;
    private List<BaseEntry>         entries;

    public static EntryRegistry getInstance()
    {
        // Created lazily on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new EntryRegistry();
        }

        return instance;
    }

    private EntryRegistry()
    {
        this.entries = new LinkedList<BaseEntry>();
    }

    public final void addEntry(String groupTitle, String text)
    {
        // Only the text is checked, so a null group title is accepted and stored as an empty
        // title. For example, addEntry(null, "x") stores title "" and title2 "x".
        if (text != null && !text.equals("")) {
            this.entries.add(new DetailedEntry(this, groupTitle, text));
        }
    }

    public final void addDetailedEntry(String groupTitle, String title, String subtitle,
            String description, Drawable drawable)
    {
        // Both the group title and the title must be non-empty; subtitle, description and drawable
        // may be null.
        if (!StringUtils.isNullOrEmpty(groupTitle) && !StringUtils.isNullOrEmpty(title)) {
            BaseEntry e = new DetailedEntry(this, groupTitle, title, subtitle, description,
                    drawable);
            this.entries.add(e);
        }
    }

    public final void addTextEntry(String groupTitle, String longtext)
    {
        // The group title is not checked here; only the long text must be non-empty.
        if (!StringUtils.isNullOrEmpty(longtext)) {
            BaseEntry e = new TextEntry(this, groupTitle, longtext);
            this.entries.add(e);
        }
    }
}
