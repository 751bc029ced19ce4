/*
 * Builds a new Apache HttpClient for every request and sends either a form POST or a GET, with
 * timeouts and the HTTPS scheme taken from Config. Both entry points go through performRequest,
 * which selects the method by an int code (1 for POST, 2 for GET). It builds the final URL from
 * the base url, a string made from the header map, and payloadSuffix. Every outcome reaches the
 * ResponseHandler given at construction: a real response through client.execute, or a synthetic
 * 500 response when an exception occurs. dispatchMessage reads a result Message and forwards it to
 * AgentController.onSendResult.
 */
package com.mobile.monitoring.agent.core.internal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpSender {
  private final ResponseHandler<String> responseHandler;
  // reads the whole stream line by line, each line ending with "\n"
  static String convertStreamToString(final InputStream is) throws IOException {
    // Uses the platform default charset and adds "\n" after every line, including the last. An
    // empty stream gives "", and a stream holding "a" gives "a\n".
    final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    final StringBuilder sb = new StringBuilder();
    String line;
    while ((line = reader.readLine()) != null) {
      sb.append(line + "\n");
    }
    reader.close();
    return sb.toString();
  }
  protected HttpSender(final ResponseHandler<String> handler) {
    this.responseHandler = handler;
  }
  protected final void performGet(final String  url, final Map<String, String> headers, final String payloadSuffix) {
    // The map is passed as headers and params is null. For a GET, the map's values are therefore
    // appended to the URL instead of being sent as HTTP headers.
    performRequest(null, url, headers, null, 2, payloadSuffix);
  }
  protected final void performPost(final String contentType, final String url, final Map<String, String> headers, final String payloadSuffix) {
    // The map is passed as params, which become form fields, and headers is null. The only header
    // sent is Content-Type.
    performRequest(contentType, url, null, headers, 1, payloadSuffix );
  }
  private void performRequest(final String contentType, final String url, final Map<String, String> headers, final Map<String, String> params,
      final int method, final  String payloadSuffix) {
    String headersCsv = "";
    if (Config.debugEnabled) {
      logDebug("GmHttp", "H01performRequest: " + url + ", allow any certificate: " + Config.allowAnyCertificate);
    }
    // Both timeouts below come from Config.timeoutSeconds. With the default of 300, each is 300000
    // ms.
    final HttpParams parms = new BasicHttpParams();
    // set the timeout in milliseconds until a connection is established
    HttpConnectionParams.setConnectionTimeout(parms, Config.timeoutSeconds * 1000);
    // set the default socket timeout (SO_TIMEOUT) in milliseconds
    // which is the timeout for waiting for data
    HttpConnectionParams.setSoTimeout(parms, Config.timeoutSeconds * 1000);
    final SchemeRegistry schemeRegistry = new SchemeRegistry();
    // The HTTPS branch passes this registry to its connection manager. The client built without
    // HTTPS does not use it.
    schemeRegistry.register(new Scheme("http", PlainSocketFactory
        .getSocketFactory(), 80));
    final DefaultHttpClient httpClient;
    if (Config.httpsEnabled) { //do we enabled HTTPS ? No default
      if (Config.allowAnyCertificate) {
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      } else {
        schemeRegistry.register(new Scheme("https", new TrustingSocketFactory(this, Config.keyStore), 443));
      }
      
      final ClientConnectionManager cm = new ThreadSafeClientConnManager(parms, schemeRegistry);
      httpClient = new DefaultHttpClient(cm, parms);
    } else { //no HTTPS support
      httpClient = new DefaultHttpClient(parms);
    }
    // A fresh copy, so adding Content-Type never changes the caller's map.
    final Map<String, String> headersMap = new HashMap<String, String>();
    if (headers != null && headers.size() > 0) {
      headersMap.putAll(headers); //prepare list of headers
    }
    if (method == 1) { //when requesting a POST we send contentType and not the headers
      // After this put, the map holds at least this entry, so a POST always gets the interceptor.
      // A null contentType is stored as a null value.
      headersMap.put("Content-Type", contentType);
      if (headersMap.size() > 0) {
        httpClient.addRequestInterceptor(new HeaderInterceptor(this,headersMap));
      }
    } else {
        // For a GET, the header values (not the keys) are joined with no separator, in HashMap
        // iteration order. For example, {a=x, b=y} yields "xy" or "yx", so with several entries
        // the order is not defined.
        final Iterator<String> headersIt = headersMap.keySet().iterator();
        while (headersIt.hasNext()) {
          final String headerKey = (String)headersMap.get(headersIt.next());
          headersCsv += headerKey;
        }
    }

    
    // A method code other than 1 or 2 builds a client but sends nothing.
    if (method == 1) {
      // headersCsv is filled only in the GET branch and is empty here, so the POST URL is url
      // followed by payloadSuffix.
      final String url_fe = url+headersCsv+payloadSuffix;
      if (Config.debugEnabled) {
        logDebug("GmHttp", "H04performRequest POST:"+url_fe);
      }
      final HttpPost post = new HttpPost(url_fe);
      List<NameValuePair> postparms = null;
      // Form fields come from params. With a null or empty map, no entity is set and the POST has
      // no body.
      if (params != null && params.size() > 0) {
        postparms = new ArrayList<NameValuePair>();
        final Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
          final String key = (String)it.next();
          if (Config.debugEnabled) {
            logDebug("GmHttp","H05performRequest param: " + key + " | " + params.get(key));
          }
          final BasicNameValuePair paramkv = new BasicNameValuePair(key, (String)params.get(key));
          postparms.add(paramkv);
        }
      }
      if (postparms != null) {
         try {
          post.setEntity(new UrlEncodedFormEntity(postparms, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          logError("GmHttp"," UnsupportedEncodingException " ,e);
           e.printStackTrace();
        }
      }
      execute(httpClient, post);
    } else if (method == 2) {  //sending GET
        final String url_fe;
        // A string starting with % is treated as already percent-encoded and used as it is.
        // Otherwise it is form-encoded by the one-argument URLEncoder.encode, which uses the
        // platform default charset. An empty string stays empty, and url and payloadSuffix are
        // never encoded.
        if (headersCsv.length() > 0 && headersCsv.substring(0, 1).equals("%")) { //if the params string is already encoded, we do not repeatedly encode
          url_fe = url+headersCsv+payloadSuffix;
        } else {
          url_fe = url+URLEncoder.encode(headersCsv)+payloadSuffix;
        }
        if (Config.debugEnabled) {
          logDebug("GmHttp", "H06performRequest GET: "+url_fe);
        }
        // Every __tsNow__ in the URL, including any inside payloadSuffix, becomes the current time
        // in milliseconds, so each send carries a fresh value. The debug log above shows the URL
        // before this replacement.
        HttpGet get = new HttpGet(url_fe.replace("__tsNow__",String.valueOf(System.currentTimeMillis())));
        try {
          execute(httpClient, get);
        } catch (IllegalArgumentException ex) {
          logError("GmHttp","H07performRequest GET IllegalArgumentException:"+url_fe,ex);
        }
    }
  }
  /**
   * On success, the real response goes to responseHandler inside client.execute. Any exception,
   * including one thrown by the handler itself, is turned into a synthetic response with protocol
   * HTTP_ERROR, status 500 and the exception message as reason phrase. That response goes to the
   * same handler, which can therefore run twice for one request.
   */
  private void execute(final HttpClient client, final HttpRequestBase request) {
	    if (Config.debugEnabled) {
	      logDebug("GmHttp", "H08execute invoked");
	    }
	    try {
		    	client.execute(request, responseHandler);
		    	if (Config.debugEnabled) {
			      logDebug("GmHttp", "H10request completed");	    		
		    	}
	    } catch (Exception e) {
	        if (Config.debugEnabled) {
	        	logError("GmHttp", "H11", e);
	        }
	        final HttpResponse httpResponse = new BasicHttpResponse(new ProtocolVersion(
	                "HTTP_ERROR", 1, 1), 500, "ERROR");
	        httpResponse.setReasonPhrase(e.getMessage());
	        try {
	                // Errors thrown while handling the synthetic response are logged only in debug
	                // mode; otherwise they are dropped.
	                responseHandler.handleResponse(httpResponse);
	        } catch (Exception e1) {
		        if (Config.debugEnabled) {
		        	logError("GmHttp", "H12exception", e1);
		        }
	        }
	    }
  }
  /**
   * Creates a new ResultHandler for the given event id and Handler on every call; nothing is
   * cached.
   */
  protected static ResponseHandler<String>  createResponseHandler(final Handler uiHandler, final long otaEventId) {
    final ResponseHandler<String> responseHandler = new ResultHandler(otaEventId, uiHandler);
    if (Config.debugEnabled) {
      logDebug("GmHttp", "H19responseHandler:"+responseHandler);
    }
    return responseHandler;
  }
  protected static void dispatchMessage(final Message msg) {
    if (Config.debugEnabled) {
      logDebug("GmHttp", "H20handleMessage msg:"+msg.getData().toString());
    }
    // Only a bundle with a RESPONSE key is forwarded. A missing RESPONSE_SUCCESS reads as false
    // and a missing RESPONSE_ID as 0, the Bundle defaults.
    if (msg.getData().containsKey("RESPONSE")) {
      final boolean bResponse = msg.getData().getBoolean("RESPONSE_SUCCESS");
      final long id = msg.getData().getLong("RESPONSE_ID");
      AgentController.onSendResult(msg.getData().getString("RESPONSE"), id, bResponse);
    } else {
        // Tags the message with the thread id the same way logError does. This error is logged
        // whether or not debug mode is on.
        final String pid = String.format(".%d ",Thread.currentThread().getId());
        String msgDat = "H21handleMessage no RESPONSE";
        msgDat = msgDat.substring(0, 3)+pid+msgDat.substring(3);
        Log.e("GmHttp", msgDat);
    }        
  }
  //Common logging methods
  static void logDebug(final String tag,String msg) 
  {
    // msg needs at least three characters, or substring throws. For example, "H08execute invoked"
    // on thread 12 logs "H08.12 execute invoked".
    final String pid = String.format(".%d ",Thread.currentThread().getId());
    msg = msg.substring(0, 3)+pid+msg.substring(3);
    Log.d(tag,msg);
  }
  static void logError(final String tag,String msg,final Exception exception) 
  {
    final String pid = String.format(".%d ",Thread.currentThread().getId());
    msg = msg.substring(0, 3)+pid+msg.substring(3);
    Log.e(tag,msg,exception);
  }
}
