package com.dradatro.android.webservice.listener;

import com.dradatro.android.webservice.callback.WebServiceCallback;

/**
 * Result of a request: the same shape as WebServiceCallback.
 */
public interface NetworkListener extends WebServiceCallback {
}
