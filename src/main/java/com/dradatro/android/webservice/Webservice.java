/*
 * Two ways to reach a server: executeRequest queues an asynchronous JSON POST through WebService
 * and WebService2, with the helper supplying body and endpoint. postOnFacebook instead sends a
 * form post on the calling thread and reports to the listener there.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.listener.NetworkListener;
import com.dradatro.android.webservice.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Requests to the app's server through WebService2, and the Facebook post to the graph host named
 * by the facebook_graph_url setting.
 */
public final class Webservice {

	public static <Request, Response> void executeRequest(RequestParams params, WebserviceHelper<Request, Response> helper, NetworkListener listener) {
		final Hashtable<String, String> apiHeaders = WebService2.buildHeaders();
		// Added to the default headers from buildHeaders; the method is always POST, whatever the
		// endpoint.
		apiHeaders.put("content-type", "application/json");
		// params.urlParameters go into the endpoint's URL, and the callback receives both the
		// listener and the helper.
		WebService.enqueue(WebService2.buildRequest(helper.buildRequest(), helper.getEndpoint(), params.urlParameters, "POST", apiHeaders, new PassThroughCallback(listener, helper)));
	}

	/**
	 * Posts the share message (the server's raw reply) to the user's feed; runs on the caller's thread.
	 */
	public static void postOnFacebook(String rawResponse, String pathToFile, String accessToken, NetworkListener listener) {
		try {
			// The setting is joined directly with "me/feed", so it must end in a slash.
			final String url = ViewModel.getInstance().getApplicationContext().getString(R.string.facebook_graph_url) + "me/feed";
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// With output enabled and no method set, HttpURLConnection sends a POST.
			connection.setDoOutput(true);
			final OutputStream out = connection.getOutputStream();
			// Form-encoded body; both values are URL-encoded, so a message containing & or = stays
			// one field.
			out.write(("access_token=" + URLEncoder.encode(accessToken, "UTF-8") + "&message=" + URLEncoder.encode(rawResponse, "UTF-8")).getBytes("UTF-8"));
			out.close();
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
				body.write(b);
			in.close();
			listener.onSuccess(connection.getResponseCode(), body.toString("UTF-8"));
		} catch (Exception e) {
			// Any failure, including an HTTP error status that makes getInputStream throw, reports
			// -500 with a null response.
			listener.onError(-500, e, null);
		}
	}
}
