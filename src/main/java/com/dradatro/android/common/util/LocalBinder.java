/*
 * Holds a service object inside a Binder, so a client bound in the same process can fetch it with
 * getService.
 */
package com.dradatro.android.common.util;

import android.os.Binder;

/**
 * Binder for a service in the same process; clients get the service object itself.
 */
public class LocalBinder<T> extends Binder {
    private final T service;

    public LocalBinder(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}
