/*
 * post, get and uploadFile all end in execute, which opens an HttpURLConnection, adds the caller's
 * headers and the stored cookies, and writes any body. It then reads status, headers and body and
 * calls the ResponseListener exactly once. uploadFile first assembles its whole multipart body in
 * memory, and every call blocks its thread until the reply is read.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Runs one HTTP request synchronously on the dispatcher thread. Status 2xx (204 too) goes to
 * onSuccess, anything else to onError. One cookie store serves all requests, since after login the
 * app sends no user token and the server knows the user by its session cookie.
 */
final class HttpExecutor {
	/**
	 * Filled from every response's headers in execute and read back for each later request to a
	 * matching URI.
	 */
	private static final CookieManager cookies = new CookieManager();
	private static final String BOUNDARY = "----dradatroUploadBoundary";

	static void post(String url, Hashtable<String, String> headers, String body, ResponseListener listener) {
		execute(url, "POST", headers, body == null ? null : body.getBytes(), listener);
	}

	static void get(String url, Hashtable<String, String> headers, ResponseListener listener) {
		execute(url, "GET", headers, null, listener);
	}

	/**
	 * Multipart POST: each parameter as a form field, then the file as the part "file".
	 */
	static void uploadFile(String url, File file, Hashtable<String, String> headers, Hashtable<String, String> params, ResponseListener listener) {
		// Copied so the multipart content type doesn't leak into the caller's header table.
		final Hashtable<String, String> h = new Hashtable<String, String>(headers);
		h.put("content-type", "multipart/form-data; boundary=" + BOUNDARY);
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			// For a param ("id", "42") this writes --BOUNDARY, the line Content-Disposition:
			// form-data; name="id", a blank line, then 42 and CRLF.
			for (Map.Entry<String, String> p : params.entrySet()) {
				out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n");
				out.write(p.getValue().getBytes("UTF-8"));
				out.writeBytes("\r\n");
			}
			out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			final InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			// The closing delimiter is the boundary followed by two dashes; without it the server
			// can't tell where the file part ends.
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			execute(url, "POST", h, bytes.toByteArray(), listener);
		} catch (Exception e) {
			// Reading the file or building the body failed before any request was sent, so the
			// status is -1 and body and headers are empty.
			listener.onError(-1, e, "", new Hashtable<String, String>());
		}
	}

	private static void execute(String url, String method, Hashtable<String, String> headers, byte[] body, ResponseListener listener) {
		// Stays -1 when the connection fails before a status arrives, and onError then reports -1.
		int status = -1;
		String response = "";
		final Hashtable<String, String> responseHeaders = new Hashtable<String, String>();
		try {
			final URI uri = new URI(url);
			final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are in milliseconds: 10 s to connect, 20 s for each read.
			c.setConnectTimeout(10000);
			c.setReadTimeout(20000);
			c.setRequestMethod(method);
			for (Map.Entry<String, String> h : headers.entrySet()) {
				c.setRequestProperty(h.getKey(), h.getValue());
			}
			// Cookie headers for this URI follow the caller's headers; addRequestProperty lets
			// several values under one name all go out.
			for (Map.Entry<String, List<String>> h : cookies.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
				for (String v : h.getValue()) {
					c.addRequestProperty(h.getKey(), v);
				}
			}
			if (body != null) {
				c.setDoOutput(true);
				final OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			// getResponseCode sends the request and waits for the reply; a failure after this
			// point reports the real status.
			status = c.getResponseCode();
			// Stored before the body is read, so cookies set by error replies are kept too.
			cookies.put(uri, c.getHeaderFields());
			for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
				// The null key is the status line; only the first value of each header is passed
				// on.
				if (h.getKey() != null && !h.getValue().isEmpty()) {
					responseHeaders.put(h.getKey(), h.getValue().get(0));
				}
			}
			// From 400 up the body is in the error stream, which can be null when the reply has
			// none; the response then stays "".
			final InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in != null) {
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				copy(in, bytes);
				in.close();
				response = bytes.toString("UTF-8");
			}
			c.disconnect();
		} catch (Exception e) {
			listener.onError(status, e, response, responseHeaders);
			return;
		}
		// Every status outside 200 to 299, including 1xx and 3xx, goes to onError with an
		// exception such as "HTTP 404".
		if (status >= 200 && status < 300) {
			listener.onSuccess(status, response, responseHeaders);
		} else {
			listener.onError(status, new Exception("HTTP " + status), response, responseHeaders);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		final byte[] buffer = new byte[8192];
		int n;
		// read returns -1 at end of stream, which ends the loop.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
