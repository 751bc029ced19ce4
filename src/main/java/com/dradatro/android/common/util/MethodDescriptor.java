/*
 * Builds the JVM-style descriptor of a reflected method: the parameter type codes in parentheses,
 * followed by the return type code. getMethodDescriptor takes the parameters in declaration order
 * and passes each one, then the return type, to appendTypeDescriptor, which writes into one shared
 * buffer.
 */
package com.dradatro.android.common.util;

import java.lang.reflect.Method;

public final class MethodDescriptor
{
    /**
     * Example: int m(String[] a, long b) gives "([Ljava/lang/String;J)I", and a void method with
     * no parameters gives "()V".
     */
    public static String getMethodDescriptor(Method method)
    {
        Class<?>[] parameters = method.getParameterTypes();
        Class<?> result = method.getReturnType();
        StringBuffer descr = new StringBuffer();

        descr.append('(');

        for (int i = 0; i < parameters.length; i++) {
            appendTypeDescriptor(descr, parameters[i]);
        }

        descr.append(')');
        appendTypeDescriptor(descr, result);

        return descr.toString();
    }

    private static void appendTypeDescriptor(StringBuffer descr, Class<?> clazz)
    {
        // Each array dimension adds one '[' before the element type, so int[][] becomes "[[I".
        while (clazz.isArray()) {
            descr.append('[');
            clazz = clazz.getComponentType();
        }

        if (clazz.isPrimitive()) {
            // Note: can't use switch with Class objects.

            if (clazz == void.class) {
                descr.append('V');
            }
            else if (clazz == int.class) {
                descr.append('I');
            }
            else if (clazz == byte.class) {
                descr.append('B');
            }
            else if (clazz == long.class) {
                descr.append('J');
            }
            else if (clazz == double.class) {
                descr.append('D');
            }
            else if (clazz == float.class) {
                descr.append('F');
            }
            else if (clazz == char.class) {
                descr.append('C');
            }
            else if (clazz == short.class) {
                descr.append('S');
            }
            else if (clazz == boolean.class) {
                descr.append('Z');
            }
            else {
                // isPrimitive is true only for void and the eight primitive types, all matched
                // above, so this branch is reached only by an unexpected class.
                throw new RuntimeException("bad type: " + clazz.getName());
            }
        }
        else {
            // Dots in the name become slashes, and nested classes keep the '$' from getName; for
            // example java.util.Map$Entry becomes "Ljava/util/Map$Entry;".
            descr.append('L').append(clazz.getName().replace('.', '/')).append(';');
        }
    }
}
