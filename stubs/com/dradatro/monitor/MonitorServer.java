/*
 * Plain stand-in for the monitoring agent's server: an HTTP server on 127.0.0.1:8091 (the app's
 * monitoring_server_url setting) that accepts the agent's requests at /dynaTraceMonitor, keeps what
 * they carried in memory and answers "monitoring on".
 */
package com.dradatro.monitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MonitorServer {
	public static final int PORT = 8091;
	/** Protocol version 1, monitoring active, events sent after 10 s. */
	private static final String REPLY = "dynaTrace.c4(1,1,10)";

	private static HttpServer server;
	private static final List<String> received = new ArrayList<String>();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/dynaTraceMonitor", exchange -> handle(exchange));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		received.clear();
	}

	/** The decoded query or body of each request so far. */
	public static synchronized List<String> getReceived() {
		return new ArrayList<String>(received);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		synchronized (MonitorServer.class) {
			received.add(URLDecoder.decode((query == null ? "" : query) + body, "UTF-8"));
		}
		byte[] reply = REPLY.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
