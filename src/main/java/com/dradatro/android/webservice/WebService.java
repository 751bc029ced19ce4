/*
 * Static request queue shared with DispatcherThread and RequestCallback: enqueue appends requests,
 * and dispatch either starts a dispatcher thread or wakes the running one through lock. When the
 * device reports no connection, requests are not queued and their listeners get status -500 at
 * once. stop drops pending requests and asks the thread to end, calling the given
 * CompletionListener when it does. init must run first for the connectivity check to apply.
 */
package com.dradatro.android.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpException;

public final class WebService {
	static Vector<WebServiceRequest> queue;
	static boolean running;
	static boolean stopRequested;
	static CompletionListener listener;
	private static ConnectivityManager connectivityManager;
	private static Thread dispatcher;
	static Object lock;
	
	static {
		lock = new Object();
		queue = new Vector<WebServiceRequest>();
		running = false;
		stopRequested = false;
	}

	public static void init(Context context) {
		if (context != null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public static void stop(CompletionListener l) {
		listener = l;
		stopRequested = true;
		// Requests already handed to HttpExecutor still complete; only queued ones are dropped,
		// and their listeners are never called.
		queue.removeAllElements();
	}

	public static void enqueue(WebServiceRequest request) {
		if (request != null) {
			if (!isNetworkAvailable()) {
				if (request.listener != null)
					request.listener.onError(-500, new HttpException("no connection"), "", new Hashtable<String, String>());
				return;
			}

			queue.add(request);
			dispatch();
		}
	}

	public static void enqueueAll(List<WebServiceRequest> requests) {
		if (!isNetworkAvailable()) {
			for (WebServiceRequest request : requests) {
				if (request.listener != null)
					request.listener.onError(-500, new HttpException("no connection"), "", new Hashtable<String, String>());
			}
			return;
		}

		queue.addAll(requests);
		dispatch();
	}

	static void dispatch() {
		if (!running) {
			dispatcher = new DispatcherThread();
			dispatcher.start();
		} else {
			synchronized (lock) {
				lock.notify();
			}
		}
	}
/* check available network interfaces */
	private static boolean isNetworkAvailable() {
		boolean isAvailable = true;
		if (connectivityManager != null) {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

			// A connection that is still being set up counts as available, so a request can still
			// fail later with an I/O error.
			isAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		}
		return isAvailable;
	}
}
