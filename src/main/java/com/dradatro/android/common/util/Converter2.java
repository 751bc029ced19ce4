package com.dradatro.android.common.util;

/**
 * Converter responsible for converting between string and internal object representation and vice versa.
 *
 * @param <T> the type of the internal/object representation.
 */
public interface Converter2<T>
{
    /**
     * Convert the text representation to the object.
     *
     * @param input the {@link String} text representation to be converted.
     *
     * @return the converted object.
     */
    public abstract T fromString(String input);

    /**
     * Convert an object to its text representation.
     *
     * @param value the value to be converted.
     *
     * @return the value as a text representation as a {@link String}.
     */
    public abstract String format(T value);
}
