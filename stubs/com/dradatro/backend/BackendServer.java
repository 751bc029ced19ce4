/*
 * Small working replacement for the app's backend, written from the project's callers: an HTTP server on
 * 127.0.0.1:8089 under /webapps/services (the app's base URL setting) that keeps accounts, login sessions
 * and uploaded sessions with their assets in memory, and builds a session's social posts from its
 * figures. Promo codes are always refused: it stands for a licence server too.
 */
package com.dradatro.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {
	public static final int PORT = 8089;
	private static final String ROOT = "/webapps/services";
	/** The API secret of the app (its manifest's APP_SECRET); the auth token is checked with it. */
	private static final String APP_SECRET = "pedometer-lite-secret";
	/** The feed a Facebook post goes to: the Facebook host's stand-in (the app's facebook_graph_url). */
	private static final String FACEBOOK_FEED = "http://127.0.0.1:9/graph/me/feed";

	private static HttpServer server;
	private static final Map<String, Account> accountsByEmail = new HashMap<String, Account>();
	private static final Map<String, Account> logins = new HashMap<String, Account>();
	private static long nextId = 1;

	/** One user account with its profile and uploaded sessions. */
	static final class Account {
		long id;
		String email;
		String password;
		String fbAccessToken;
		long fbUserId;
		JsonObject userData = new JsonObject();
		boolean partnerConnected;
		final List<JsonObject> sessions = new ArrayList<JsonObject>();
		final List<JsonObject> assets = new ArrayList<JsonObject>();
	}

	/** A reply: status and JSON body (null for none). */
	static final class Reply {
		final int status;
		final String body;
		String cookie;

		Reply(int status, Object body) {
			this.status = status;
			this.body = body == null ? null : body.toString();
		}
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext(ROOT + "/", exchange -> handle(exchange));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		accountsByEmail.clear();
		logins.clear();
	}

	public static void main(String[] args) throws IOException {
		start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			final byte[] raw = readAll(exchange.getRequestBody());
			if (!authorized(exchange)) {
				reply = new Reply(403, error("bad auth token"));
			} else {
				final String path = exchange.getRequestURI().getPath().substring(ROOT.length());
				final String type = String.valueOf(exchange.getRequestHeaders().getFirst("content-type"));
				final String text = new String(raw, "UTF-8");
				final JsonObject body = type.startsWith("multipart") ? form(raw, type) : text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
				synchronized (BackendServer.class) {
					reply = route(path, body, loggedIn(exchange));
				}
			}
		} catch (RuntimeException e) {
			reply = new Reply(400, error(String.valueOf(e)));
		}
		if (reply.cookie != null) {
			exchange.getResponseHeaders().add("Set-Cookie", "session=" + reply.cookie + "; Path=" + ROOT);
		}
		final byte[] out = reply.body == null ? new byte[0] : reply.body.getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(reply.status, reply.body == null ? -1 : out.length);
		final OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static Reply route(String path, JsonObject body, Account user) {
		if (path.equals("/auth/register")) {
			return register(body);
		} else if (path.equals("/auth/login")) {
			final Account a = accountsByEmail.get(str(body, "email"));
			return a != null && a.password != null && a.password.equals(str(body, "password")) ? login(a) : new Reply(401, error("wrong e-mail or password"));
		} else if (path.equals("/auth/loginFb")) {
			for (Account a : accountsByEmail.values()) {
				if (a.fbAccessToken != null && a.fbAccessToken.equals(str(body, "accessToken"))) {
					return login(a);
				}
			}
			return new Reply(401, error("unknown Facebook token"));
		} else if (path.equals("/auth/resetPassword")) {
			final Account a = accountsByEmail.get(str(body, "email"));
			if (a == null) {
				return new Reply(404, error("unknown e-mail"));
			}
			// The new password would go out by e-mail; here the old one simply stops working.
			a.password = UUID.randomUUID().toString();
			return new Reply(200, null);
		} else if (path.equals("/auth/checkUserExist")) {
			boolean exists = accountsByEmail.containsKey(str(body, "email"));
			for (Account a : accountsByEmail.values()) {
				exists |= body.has("fbUserId") && a.fbUserId != 0 && a.fbUserId == body.get("fbUserId").getAsLong();
			}
			final JsonObject r = new JsonObject();
			r.addProperty("exists", exists);
			return new Reply(200, r);
		} else if (path.equals("/apps/me")) {
			final JsonObject r = new JsonObject();
			r.add("notifications", new JsonArray());
			return new Reply(200, r);
		} else if (path.equals("/promotion/redeemCode")) {
			final JsonObject r = new JsonObject();
			r.addProperty("statusCode", 1);
			return new Reply(200, r);
		}
		if (user == null) {
			return new Reply(401, error("not logged in"));
		}
		if (path.equals("/users/me")) {
			return new Reply(200, me(user));
		} else if (path.equals("/users/" + user.id)) {
			for (Map.Entry<String, JsonElement> e : body.entrySet()) {
				user.userData.add(e.getKey(), e.getValue());
			}
			return new Reply(200, null);
		} else if (path.equals("/runsessions/synclist")) {
			if (user.sessions.isEmpty()) {
				return new Reply(204, null);
			}
			final JsonArray ids = new JsonArray();
			for (JsonObject s : user.sessions) {
				ids.add(s.get("id"));
			}
			final JsonObject r = new JsonObject();
			r.add("runSessions", ids);
			return new Reply(200, r);
		} else if (path.startsWith("/runsessions/v2/") && path.endsWith("/details")) {
			final JsonObject s = session(user, path.substring("/runsessions/v2/".length(), path.length() - "/details".length()));
			if (s == null) {
				return new Reply(404, error("no such session"));
			}
			final JsonObject r = new JsonObject();
			r.add("runSessions", s);
			return new Reply(200, r);
		} else if (path.equals("/runsessions/v2/upload")) {
			final JsonObject s = body.deepCopy();
			s.addProperty("id", nextId++);
			s.addProperty("updatedAt", System.currentTimeMillis());
			user.sessions.add(s);
			final JsonObject r = new JsonObject();
			r.addProperty("runSessionId", s.get("id").getAsLong());
			r.add("updatedAt", s.get("updatedAt"));
			return new Reply(200, r);
		} else if (path.equals("/assets/upload")) {
			user.assets.add(body);
			return new Reply(200, new JsonObject());
		} else if (path.matches("/socialMedia/(facebook|twitter|gplus)/sportSession|/socialMedia/v2/sportSession/\\d+/messages")) {
			return post(path, body, user);
		} else if (path.equals("/ext/mfp/connect") || path.equals("/ext/mfp/disconnect")) {
			user.partnerConnected = path.endsWith("/connect");
			return new Reply(200, new JsonObject());
		}
		return new Reply(404, error("unknown endpoint " + path));
	}

	/**
	 * A post of one of the user's sessions: its text from the figures the app sends (or, for the
	 * share messages, the stored session's), its link to the stored session.
	 */
	private static Reply post(String path, JsonObject body, Account user) {
		final String id = body.has("globalSessionId") ? str(body, "globalSessionId") : path.split("/")[4];
		final JsonObject session = session(user, id);
		if (session == null) {
			return new Reply(404, error("no such session"));
		}
		final JsonObject data = body.has("data") ? body.getAsJsonObject("data") : session;
		final boolean metric = !body.has("metric") || body.get("metric").getAsBoolean();
		final long seconds = data.get("duration").getAsLong() / 1000;
		final JsonObject post = new JsonObject();
		post.addProperty("message", String.format(Locale.US, "I walked %.2f %s in %d:%02d", data.get("distance").getAsInt() / (metric ? 1000.0 : 1609.344),
				metric ? "km" : "mi", seconds / 60, seconds % 60));
		post.addProperty("link", "http://127.0.0.1:" + PORT + ROOT + "/runsessions/v2/" + id + "/details");
		final JsonObject r = new JsonObject();
		if (path.endsWith("/messages")) {
			r.add("generalShareMessage", post.get("message"));
			r.add("twitter", post);
		} else if (!path.startsWith("/socialMedia/twitter/")) {
			r.add("post", post);
		}
		if (path.startsWith("/socialMedia/facebook/")) {
			r.addProperty("url", FACEBOOK_FEED);
		}
		return new Reply(200, r);
	}

	/** The user's stored session with this id, or null. */
	private static JsonObject session(Account user, String id) {
		for (JsonObject s : user.sessions) {
			if (s.get("id").getAsString().equals(id)) {
				return s;
			}
		}
		return null;
	}

	private static Reply register(JsonObject body) {
		final String email = str(body, "email");
		if (email == null || accountsByEmail.containsKey(email)) {
			return new Reply(409, error("e-mail missing or already registered"));
		}
		final Account a = new Account();
		a.id = nextId++;
		a.email = email;
		a.password = str(body, "password");
		a.fbAccessToken = str(body, "fbAccessToken");
		for (String key : new String[] {"firstName", "lastName", "gender", "birthday"}) {
			if (body.has(key)) {
				a.userData.add(key, body.get(key));
			}
		}
		accountsByEmail.put(email, a);
		return login(a);
	}

	private static Reply login(Account a) {
		final JsonObject r = new JsonObject();
		r.addProperty("userId", a.id);
		final Reply reply = new Reply(200, r);
		reply.cookie = UUID.randomUUID().toString();
		logins.put(reply.cookie, a);
		return reply;
	}

	private static JsonObject me(Account a) {
		final JsonObject settings = new JsonObject();
		settings.addProperty("jalriNoConnected", a.partnerConnected);
		final JsonObject info = new JsonObject();
		info.add("userData", a.userData);
		info.add("userSettings", settings);
		final JsonObject r = new JsonObject();
		r.add("userInfo", info);
		r.add("notifications", new JsonArray());
		return r;
	}

	private static Account loggedIn(HttpExchange exchange) {
		final List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String c : header.split(";")) {
					final String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals("session") && logins.containsKey(kv[1])) {
						return logins.get(kv[1]);
					}
				}
			}
		}
		return null;
	}

	/** X-Auth-Token must be the hex SHA-1 of "--app key--secret--X-Date--". */
	private static boolean authorized(HttpExchange exchange) {
		final String key = exchange.getRequestHeaders().getFirst("X-App-Key");
		final String date = exchange.getRequestHeaders().getFirst("X-Date");
		final String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
		if (key == null || date == null || token == null) {
			return false;
		}
		try {
			final byte[] d = MessageDigest.getInstance("SHA1").digest(("--" + key + "--" + APP_SECRET + "--" + date + "--").getBytes("UTF-8"));
			final StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString().equals(token);
		} catch (Exception e) {
			return false;
		}
	}

	/** The fields of a multipart form; a file comes as Base64. */
	private static JsonObject form(byte[] raw, String type) throws IOException {
		final JsonObject form = new JsonObject();
		for (String part : new String(raw, "ISO-8859-1").split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			final Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (name.find()) {
				final byte[] value = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2).getBytes("ISO-8859-1");
				form.addProperty(name.group(1), part.contains("filename=") ? Base64.getEncoder().encodeToString(value) : new String(value, "UTF-8"));
			}
		}
		return form;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static String error(String message) {
		final JsonObject o = new JsonObject();
		o.addProperty("error", message);
		return new Gson().toJson(o);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
