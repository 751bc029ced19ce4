/*
 * Entry holding a long text under a title; the text is stored unchanged.
 */
package com.dradatro.android.common.util;

final class TextEntry extends BaseEntry
{
    public String text;

    public TextEntry(EntryRegistry owner, String title, String longtext)
    {
        super(owner, title);

        this.text = longtext;
    }
}
