/*
 * Plain stand-in for the weather host: an HTTP server on 127.0.0.1:8090 that answers every
 * conditions request (GET /api/conditions/q/<lat>,<lon>.json) with the JSON of the data file given
 * at its start. It neither looks at the place nor keeps anything.
 */
package com.dradatro.weather;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class WeatherServer {
	public static final int PORT = 8090;

	private static HttpServer server;
	private static byte[] conditions;

	public static synchronized void start(String dataFile) throws IOException {
		conditions = Files.readAllBytes(Paths.get(dataFile));
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/api/conditions/q/", exchange -> answer(exchange));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start(args[0]);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("content-type", "application/json");
		exchange.sendResponseHeaders(200, conditions.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(conditions);
		out.close();
	}
}
