/*
 * Holds one reflected method, an optional filter and the method name. dispatch invokes the method
 * on the given target with the event when the filter is null or accepts it, and reflection
 * exceptions propagate to the caller.
 */
package com.dradatro.android.pedometer.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.validation.Validatable;

public final class EventHandler<T extends Event> {

    private Method method;
    private Validatable<T> filter;
    private String name;

    public EventHandler(Method a_Method, Validatable<T> a_Filter, String a_MethodName) {
        method = a_Method;
        filter = a_Filter;
        name = a_MethodName;
    }

    public final void dispatch(T a_Event, Object a_Target) throws IllegalAccessException, InvocationTargetException {
        if (filter == null || filter.isSameAs(a_Event)) {
            method.invoke(a_Target, a_Event);
        }
    }

    /**
     * Compares the stored name with a String argument, which EventDispatcher.unregister relies on;
     * any other argument type throws ClassCastException.
     */
    public final boolean equals(Object a_Value) {
        return name.equals((String) a_Value);
    }
}
