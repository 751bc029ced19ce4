/*
 * A Binder that keeps a reference to the service it was created for.
 */
package com.dradatro.android.pedometer.service;

import android.app.Service;
import android.os.Binder;

public final class ServiceBinder<T extends Service> extends Binder {
	private T service;

	public ServiceBinder(T a_Service) {
		service = a_Service;
	}
}
