/*
 * Synchronous HTTP client on Apache HttpClient. execute builds either a GET with URL-encoded query
 * parameters or a POST with the preset entity or with form parameters, and runs it on the calling
 * thread. The status, reason, headers and the body parsed by the subclass are stored in fields.
 * Callers read the outcome through getResult and getStatusCode2 after execute returns, so an
 * instance holds the result of one exchange at a time.
 */
package com.dradatro.android.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.dradatro.android.common.util.logging.AppLogger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class RestClient<T> {
	private final ArrayList<NameValuePair> params;
	private final ArrayList<NameValuePair> headers;
	private final String baseUrl;
	private final HttpParams httpParams;
	private T result;
	private int statusCode;
	private String reasonPhrase;
	private Header[] responseHeaders;
	private HttpEntity entity;

	public RestClient(String url) {
		this.baseUrl = url;
		this.params = new ArrayList<NameValuePair>();
		this.headers = new ArrayList<NameValuePair>();

		this.httpParams = new BasicHttpParams();
		// The connect timeout is 10 s and the socket read timeout 8 s; both apply to every client
		// built in executeRequest.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 8000);
	}

	public final T getResult() {
		return this.result;
	}

	public final int getStatusCode2() {
		return this.statusCode;
	}

	public final void addHeader(String name, String value){
		this.headers.add(new BasicNameValuePair(name, value));
	}

	public final void execute(HttpMethod method) throws UnsupportedEncodingException {
		switch (method) {
		case GET:
			String encodedParams ="";

			if(!this.params.isEmpty()) {
				encodedParams +="?";

				for (NameValuePair p : params) {
					String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
					// Once the string holds more than the leading '?', each further pair is
					// prefixed with '&'. Only values are encoded, not names: the pairs a=1 and
					// b="x y" give ?a=1&b=x+y.
					if(encodedParams.length() > 1) {
						encodedParams +="&" + paramString;
					}else {
						encodedParams +=paramString;
					}
				}
			}

			HttpGet hg = new HttpGet(this.baseUrl + encodedParams);
			for (NameValuePair h : headers) {
				hg.addHeader(h.getName(), h.getValue());
			}

			this.executeRequest(hg);

			break;
		case POST:
			HttpPost hp = new HttpPost(this.baseUrl);
			for (NameValuePair h : headers) {
				hp.addHeader(h.getName(), h.getValue());
			}

			// A preset entity takes precedence. Form parameters are sent as UTF-8 URL-encoded data
			// only when no entity is set, and a POST with neither has no body.
			if(this.entity != null) {
				hp.setEntity(this.entity);
			}else if(!this.params.isEmpty()) {
				hp.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
			}

			this.executeRequest(hp);

			break;
		}
	}

	private void executeRequest(HttpUriRequest request) {
		// A new client per call shares only the timeout parameters, so no connections or cookies
		// carry over between executions.
		HttpClient client = new DefaultHttpClient(this.httpParams);
		try
		{
			HttpResponse httpResponse = client.execute(request);
			this.statusCode = httpResponse.getStatusLine().getStatusCode();
			this.reasonPhrase = httpResponse.getStatusLine().getReasonPhrase();
			this.responseHeaders = httpResponse.getAllHeaders();
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null)
			{
				InputStream instream = entity.getContent();
				// result keeps its previous value when the response has no entity.
				result = parseResult(instream);
				instream.close();
			}
		}
		catch (ClientProtocolException localClientProtocolException)
		{
			client.getConnectionManager().shutdown();
			AppLogger.error("trackerapp", "RestClient error", localClientProtocolException);
		}
		catch (IOException localIOException) {
			// Any I/O failure, a timeout included, is recorded as 503. A protocol error leaves
			// statusCode at its previous value.
			this.statusCode = 503;
			client.getConnectionManager().shutdown();
			AppLogger.error("trackerapp", "RestClient error", localIOException);
		}
	}

	/**
	 * Receives the open content stream, which is closed after this returns.
	 */
	protected abstract T parseResult(InputStream inputStream);
}
