/*
 * Formats an int zero-padded to at least two digits: 7 gives "07" and 123 stays "123". One
 * StringBuilder, Formatter and argument array are reused across calls, so the builder is cleared
 * before each call and calls must not overlap.
 */
package com.dradatro.android.common.ui.layout;

import java.util.Formatter;

final class TwoDigitFormatter
    implements ValueFormatter
{

    final Object args[] = new Object[1];
    final StringBuilder builder = new StringBuilder();
    final Formatter formatter;

    TwoDigitFormatter()
    {
        formatter = new Formatter(builder);
    }

    @Override
    public final String format(int i)
    {
        Object aobj[] = args;
        Integer integer = Integer.valueOf(i);
        aobj[0] = integer;
        StringBuilder stringbuilder = builder;
        stringbuilder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
