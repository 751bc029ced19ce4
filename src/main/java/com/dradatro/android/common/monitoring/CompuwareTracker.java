/*
 * Maps the app's SessionManager calls onto a RumTracer monitoring session. When the project
 * configuration has monitoring off, it does nothing, returns false, or returns an empty string.
 * clear starts the session and reset stops it. setSessionToken and setUserAgent open and close
 * nested actions, pushing and popping the tracer's tag header on callStack. The HeaderInterceptor
 * that setHttpClient installs reads the top of that stack, so each outgoing request carries the
 * tag of the innermost open action. isValid and getToken match a URL against the
 * regular-expression keys of urlPatterns.
 */
package com.dradatro.android.common.monitoring;

import android.content.Context;
import android.os.Process;

import com.mobile.monitoring.agent.core.internal.RumTracer;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.SessionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.apache.http.impl.client.DefaultHttpClient;

public final class CompuwareTracker implements SessionManager
{
    /**
     * Package-private so that HeaderInterceptor can peek at it; its depth equals the number of
     * open actions.
     */
    Stack<String> callStack = new Stack<String>();
    /**
     * Grows by two spaces for each open action and is used only to align log lines.
     */
    private String indent = "";
    private Context context;
    
    private HashMap<String, String> urlPatterns = new HashMap<String, String>();
    
    public CompuwareTracker(Context context)
    {
        this.context = context;
    }
    
    public final void setHttpClient(DefaultHttpClient httpclient)
    {
        // Checked once, when the client is installed, so switching monitoring on later adds no
        // interceptor to this client.
        if(!CompuwareTracker.isEnabled()) return;
        httpclient.addRequestInterceptor(new HeaderInterceptor(this));
    }
    
    public final void clear()
    {
        if(!CompuwareTracker.isEnabled()) return;
        RumTracer.startSession(context, "exampleapp", context.getString(R.string.monitoring_server_url));
    }
    
    public final void reset()
    {
        if(!CompuwareTracker.isEnabled()) return;
        RumTracer.stopSession();
    }
    
    public final void setSessionToken(String token)
    {
        if(!CompuwareTracker.isEnabled()) return;
        // Logs with the indent before it grows, so the matching leave line is logged at the same
        // indent.
        AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Compuware:" + indent + " enterAction " + token + ", Thread ID: " + Process.myTid());
        RumTracer.markRequest(token);
        callStack.push(RumTracer.getTagHeader());
        indent += "  ";
    }
    
    public final void setUserAgent(String string)
    {
        if(!CompuwareTracker.isEnabled()) return;
        // Must follow a matching setSessionToken. With no open action the indent is empty,
        // substring throws StringIndexOutOfBoundsException, and pop is never reached. After two
        // enters the indent is four spaces; this cuts it to two, the width the second enter was
        // logged with.
        indent = indent.substring(0, indent.length() - 2);
        AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Compuware:" + indent + " leaveAction " + string + ", Thread ID: " + Process.myTid());
        RumTracer.markResponse(string);
        callStack.pop();
    }
    
    /**
     * Returns whether Compuware monitoring is switched on in the project configuration.
     * 
     * @return true if monitoring is enabled
     */
    public static boolean isEnabled()
    {
        if(ApplicationStatus.getInstance().getProjectConfiguration().isCompuwareEnabled())
        {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean isValid(String url)
    {
        if(!CompuwareTracker.isEnabled()) return false;
        Iterator<String> it = urlPatterns.keySet().iterator();
        while(it.hasNext())
        {
            String regExp = (String) it.next();
            if(matchesPattern(url, regExp))
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final String getToken(String url)
    {
        if(!CompuwareTracker.isEnabled()) return "";
        // Returns the value of the first matching entry in HashMap iteration order, which is
        // unspecified. When several keys match, which value comes back is not fixed.
        Iterator<Map.Entry<String, String>> it = urlPatterns.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry<String, String> item = it.next();
            if(matchesPattern(url, item.getKey()))
            {
                return item.getValue();
            }
        }
        return "";
    }
    
    private static boolean matchesPattern(String str, String pattern)
    {
        pattern = pattern.replaceAll("\\{(\\d+)\\}", "([a-z1-9]*)");
        return str.matches("(.*)" + pattern);
    }
}
