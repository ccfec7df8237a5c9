/*
 * Stand-in for two outside services the SDK signs players in with, served by PassportServer on
 * its port. It is NOT Twitter or Microsoft: it only answers what the SDK's twitter4j calls and the
 * Hotmail web sign-in need, from memory.
 *
 * /twitter: OAuth 1.0a as twitter4j calls it (oauth/request_token, oauth/authorize, oauth/access_token;
 * the oauth_* values are read from the Authorization header or the form, signatures are not
 * checked) and
 * 1.1/statuses/update.json and update_with_media.json for the signed-in player. The sign-in page
 * oauth/authorize?oauth_token=T asks for a screen name; the same URL with &screen_name=NAME is the
 * player signing in and redirects to the app's callback with the verifier (&deny=1: without it).
 *
 * /live: the Microsoft web sign-in. oauth20_authorize.srf?client_id&redirect_uri asks for the
 * account; the same URL with &login=ADDRESS redirects to redirect_uri#access_token=...
 *
 * Access tokens it issues are registered with the passport stand-in (channels "twitter" and
 * "Hotmail"), as the real services would vouch for them. Test hook: statuses(), the posts made.
 */
package com.obdetix.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInServices {
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final PassportServer passport;
	private final Map<String, String> callbacks = new HashMap<>(); // request token -> callback URL
	private final Map<String, String> verified = new HashMap<>(); // request token -> verifier \n screen name
	private final Map<String, String> players = new HashMap<>(); // access token -> screen name
	private final List<String> statuses = new ArrayList<>();

	SignInServices(PassportServer passport) {
		this.passport = passport;
	}

	synchronized void reset() {
		callbacks.clear();
		verified.clear();
		players.clear();
		statuses.clear();
	}

	synchronized List<String> statuses() {
		return new ArrayList<>(statuses);
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		Map<String, String> oauth = oauthHeader(ex);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			for (Map.Entry<String, String> field : form(new String(body, StandardCharsets.UTF_8)).entrySet()) {
				if (field.getKey().startsWith("oauth_")) {
					oauth.putIfAbsent(field.getKey(), field.getValue());
				}
			}
		}
		switch (path) {
		case "/twitter/oauth/request_token": {
			String token = UUID.randomUUID().toString();
			callbacks.put(token, oauth.get("oauth_callback"));
			send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
					+ "&oauth_callback_confirmed=true");
			return;
		}
		case "/twitter/oauth/authorize": {
			String token = query.get("oauth_token");
			String callback = callbacks.get(token);
			if (callback == null) {
				send(ex, 404, "text/plain", "unknown request token");
			} else if (query.containsKey("deny")) {
				redirect(ex, callback + "?denied=" + token);
			} else if (query.containsKey("screen_name")) {
				String verifier = UUID.randomUUID().toString();
				verified.put(token, verifier + "\n" + query.get("screen_name"));
				redirect(ex, callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			} else {
				send(ex, 200, "text/html", "<html><body><form action=\"authorize\"><input type=\"hidden\" name=\"oauth_token\" value=\""
						+ token + "\">Screen name <input name=\"screen_name\"> <button>Sign in</button></form>"
						+ "<a href=\"authorize?deny=1&oauth_token=" + token + "\">Cancel</a></body></html>");
			}
			return;
		}
		case "/twitter/oauth/access_token": {
			String[] grant = verified.getOrDefault(oauth.get("oauth_token"), "").split("\n");
			if (grant.length != 2 || !grant[0].equals(oauth.get("oauth_verifier"))) {
				send(ex, 401, "text/plain", "Invalid request token");
				return;
			}
			verified.remove(oauth.get("oauth_token"));
			String token = UUID.randomUUID().toString();
			players.put(token, grant[1]);
			passport.registerToken("twitter", token, grant[1]);
			send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
					+ "&user_id=" + Math.abs(grant[1].hashCode()) + "&screen_name=" + grant[1]);
			return;
		}
		case "/twitter/1.1/statuses/update.json":
		case "/twitter/1.1/statuses/update_with_media.json": {
			String player = players.get(oauth.get("oauth_token"));
			if (player == null) {
				send(ex, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			// The image part is dropped and only the status text plus " [image]" is recorded,
			// whereas Twitter stores the uploaded media with the tweet.
			String status = path.endsWith("media.json") ? multipartStatus(ex, body) + " [image]"
					: form(new String(body, StandardCharsets.UTF_8)).get("status");
			statuses.add(status);
			// The id is only the count of posts since reset and created_at is fixed in statusJson,
			// whereas Twitter assigns its own ids and stamps each tweet with its time.
			send(ex, 200, "application/json", statusJson(statuses.size(), status, player));
			return;
		}
		case "/live/oauth20_authorize.srf": {
			// client_id is ignored and any login text is accepted without a password, unlike the
			// Microsoft sign-in, which checks the app registration and the account.
			String redirect = query.get("redirect_uri");
			if (redirect == null) {
				send(ex, 400, "text/plain", "redirect_uri missing");
			} else if (query.containsKey("login")) {
				String token = UUID.randomUUID().toString();
				passport.registerToken("Hotmail", token, query.get("login"));
				redirect(ex, redirect + "#access_token=" + token + "&token_type=bearer");
			} else {
				send(ex, 200, "text/html", "<html><body><form action=\"oauth20_authorize.srf\">"
						+ "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect + "\">"
						+ "Account <input name=\"login\"> <button>Sign in</button></form></body></html>");
			}
			return;
		}
		default:
			send(ex, 404, "text/plain", "");
		}
	}

	private static String statusJson(long id, String text, String player) {
		try {
			JSONObject user = new JSONObject().put("id", Math.abs(player.hashCode())).put("screen_name", player)
					.put("name", player).put("created_at", "Mon Dec 14 12:00:00 +0000 2026");
			return new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("text", text)
					.put("created_at", "Tue Dec 15 12:00:00 +0000 2026").put("user", user).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The "status" field of a multipart/form-data body. */
	private static String multipartStatus(HttpExchange ex, byte[] body) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"status\"")) {
				String value = part.substring(head + 4);
				value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
				return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static Map<String, String> oauthHeader(HttpExchange ex) {
		Map<String, String> values = new HashMap<>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = OAUTH_PARAM.matcher(header);
			while (m.find()) {
				values.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> values = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
