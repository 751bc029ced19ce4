/*
 * Base of registry entries holding the owner and a title; null titles become empty strings.
 */
package com.dradatro.android.common.util;

/* package */
abstract class BaseEntry
{
    final EntryRegistry owner;
    String              title;

    public BaseEntry(EntryRegistry owner, String title)
    {
        this.owner = owner;
        this.title = (title == null) ? "" : title;
    }
}
