/*
 * Adds the monitoring header to every request of the client it is installed on, set to the tag of
 * the innermost open action in the tracker's callStack.
 */
package com.dradatro.android.common.monitoring;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import com.mobile.monitoring.agent.core.internal.RumTracer;

final class HeaderInterceptor implements HttpRequestInterceptor
{
    final CompuwareTracker tracker;
    
    HeaderInterceptor(CompuwareTracker tracker)
    {
        this.tracker = tracker;
    }
    
    public final void process(HttpRequest request, HttpContext context)
    {
        String tag = null;
        // When no action is open the tag stays null, and the header is still added.
        if(tracker.callStack.size() > 0) tag = tracker.callStack.peek();
        request.addHeader(RumTracer.getHeaderName(), tag);
    }
}
