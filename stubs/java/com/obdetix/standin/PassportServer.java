/*
 * Stand-in for the SDK's passport server, for tests and local runs. It is NOT the real server: it
 * only answers the SDK's requests (ApiUrls paths 0..21 except 11) in the shapes the SDK parses,
 * from a plain JDK HttpServer bound to 127.0.0.1 on the port given to the constructor (0 picks a
 * free one, see port()).
 *
 * What it keeps, in memory, per instance: accounts (passportId, password as the SDK sends it, i.e.
 * Base64(MD5(password.trim())), uid, bound phone, email state, third-party data, failed logins and
 * captcha), guests by device identifier, the last SMS code per phone, issued tokens, orders,
 * recharge notices, statistics logs, game-data uploads, sent verification mails, prepaid cards, the
 * ad to show, the published resource bundle and the config getConfig answers. Parameters come from
 * the query string and a form body, merged; appId, cver and sign are accepted and not checked. A
 * request it does not understand gets returnCode 1002, an unknown path 404.
 *
 * Test hooks: port(), reset(), config(), logs(), lastCode(phone), captcha(passportId),
 * markEmailVerified(passportId), addAccount(passportId, rawPassword), bindPhone(passportId, phone),
 * setAd(url, opentype), addCard(no, pwd, money), orders(), notices(), uploads(), mails(),
 * publishBundle(version, zip, correctMd5), registerToken(channel, token, ownerName), statuses().
 * Twitter's OAuth and status paths and Microsoft's sign-in are SignInServices, on the same port.
 */
package com.obdetix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportServer {
	/** The AES key shared with the SDK (util/CryptoUtils.KEY). */
	private static final String KEY = "obdetixPassport1";
	private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private static class Account {
		String id, password, uid, phone, tpToken, tpNickName, tpAccountId, captcha;
		boolean email, emailVerified;
		int fails;
	}

	private static class Guest {
		String uid, boundTo;
	}

	private record Card(String pwd, int money) {
	}

	private final int requestedPort;
	private final Random random = new Random();
	private HttpServer server;

	/** Third-party channel -> (channel, token) -> token owner or null. Channels not listed use registerToken. */
	private final Map<String, BiFunction<String, String, String>> tokenOwners = new HashMap<>();
	private final SignInServices signIn = new SignInServices(this);

	private final Map<String, Account> accounts = new HashMap<>(); // lower-case passportId
	private final Map<String, Guest> guests = new HashMap<>(); // identifier -> current guest
	private final Map<String, Guest> guestsByUid = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>(); // phone -> last SMS code
	private final Map<String, String> tokens = new HashMap<>(); // token -> "p:" + passport key or "u:" + uid
	private final Map<String, String> tpPassports = new HashMap<>(); // channel \n owner -> passportId
	private final Map<String, String> registeredTokens = new HashMap<>(); // channel \n token -> owner
	private final Map<String, Card> cards = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>(); // /res/ path -> bytes
	private final List<Map<String, String>> logs = new ArrayList<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> notices = new ArrayList<>();
	private final List<Map<String, String>> uploads = new ArrayList<>();
	private final List<String> mails = new ArrayList<>();
	private JSONObject config;
	private String adUrl;
	private int adOpenType;
	private String bundleVersion, bundleCheckCode;
	private int lastUid;

	public PassportServer(int port) {
		requestedPort = port;
		tokenOwners.put("Google", (channel, token) -> googleOwner(token));
		reset();
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
		server.createContext("/", this::handle);
		server.createContext("/twitter/", signIn::handle);
		server.createContext("/live/", signIn::handle);
		server.start();
	}

	/** Not synchronized: HttpServer.stop waits for the handler thread, which may be waiting for this lock. */
	public void stop() {
		HttpServer running;
		synchronized (this) {
			running = server;
			server = null;
		}
		if (running != null) {
			running.stop(0);
		}
	}

	/** The bound port once started, else the port given to the constructor. */
	public synchronized int port() {
		return server != null ? server.getAddress().getPort() : requestedPort;
	}

	/** Forgets everything and restores the default config; the server keeps running. */
	public synchronized void reset() {
		accounts.clear();
		guests.clear();
		guestsByUid.clear();
		codes.clear();
		tokens.clear();
		tpPassports.clear();
		registeredTokens.clear();
		cards.clear();
		files.clear();
		logs.clear();
		orders.clear();
		notices.clear();
		uploads.clear();
		mails.clear();
		signIn.reset();
		adUrl = null;
		bundleVersion = null;
		bundleCheckCode = null;
		lastUid = 100000;
		config = json("isEnableLogStat", true, "heartBeat", 60, "accontHistoryLimit", 3,
				"isDisplayFacebook", true, "isDisplayTwitter", true, "isDisplayGoogle", true,
				"isDisplayMicrosoft", true, "isEnableAlipayPayment", true, "isEnableAlibankPayment", true,
				"isEnableMobilePayment", true, "isEnableWXPayment", true, "isEnableJDPayment", true,
				"isHideQuickLogin", false, "isMultiQuickLoginAccount", true, "isLongTermSaveQuickAccount", false,
				"isMultiConnectPhone", false, "isDisplayLanguageBar", true, "isDisplayRegisterPhone", true,
				"usePurge", false, "uiType", 1, "twitterKey", "standin-consumer-key",
				"twitterSecrt", "standin-consumer-secret", "twitterCallbackUrl", "http://game.example/twitter-callback");
	}

	// ---- test hooks ----

	/** The config getConfig answers; change it in place. */
	public synchronized JSONObject config() {
		return config;
	}

	/** Parameters of every statistics report. */
	public synchronized List<Map<String, String>> logs() {
		return new ArrayList<>(logs);
	}

	/** The code last sent to a phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The captcha a passport must enter, or null. */
	public synchronized String captcha(String passportId) {
		Account a = find(passportId);
		return a == null ? null : a.captcha;
	}

	/** Plays the player's click on the link sendVerifyEmail mailed. */
	public synchronized void markEmailVerified(String passportId) {
		find(passportId).emailVerified = true;
	}

	/** Registers a passport directly, hashing the password like the SDK; returns its uid. */
	public synchronized String addAccount(String passportId, String rawPassword) {
		return newAccount(passportId, hash(rawPassword)).uid;
	}

	public synchronized void bindPhone(String passportId, String phone) {
		find(passportId).phone = phone;
	}

	public synchronized void setAd(String url, int opentype) {
		adUrl = url;
		adOpenType = opentype;
	}

	public synchronized void addCard(String no, String pwd, int money) {
		cards.put(no, new Card(pwd, money));
	}

	/** Every order: its createOrder parameters plus orderId, tradeNo, extra (WeChat) and paid ("true" after a good notice). */
	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<>(orders);
	}

	/** Every rechargeNotice: its parameters with data decoded (and decrypted for channel 361). */
	public synchronized List<Map<String, String>> notices() {
		return new ArrayList<>(notices);
	}

	/** Parameters of every uploadGameInfo. */
	public synchronized List<Map<String, String>> uploads() {
		return new ArrayList<>(uploads);
	}

	/** The passportIds sendVerifyEmail mailed, in order. */
	public synchronized List<String> mails() {
		return new ArrayList<>(mails);
	}

	/**
	 * Offers a resource bundle through resLastUpdate and serves it at /res/sdk_VERSION.zip. With
	 * correctMd5 false the checkCode is made from other bytes, so the SDK's check fails.
	 */
	public synchronized void publishBundle(String version, byte[] zip, boolean correctMd5) {
		try {
			byte[] md5Of = correctMd5 ? zip : "not the bundle".getBytes(StandardCharsets.UTF_8);
			byte[] hex = md5Hex(md5Of).getBytes(StandardCharsets.UTF_8);
			bundleCheckCode = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, hex));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		bundleVersion = version;
		files.put("/res/sdk_" + version + ".zip", zip);
	}

	/** Statuses posted to the Twitter stand-in, "[image]" marking a photo. */
	public List<String> statuses() {
		return signIn.statuses();
	}

	/** Plays the outside sign-in service: token of channel (e.g. "twitter", "Hotmail") belongs to ownerName. */
	public synchronized void registerToken(String channel, String token, String ownerName) {
		registeredTokens.put(channel + "\n" + token, ownerName);
	}

	// ---- HTTP ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/res/")) {
			byte[] zip = files.get(path);
			send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
			return;
		}
		boolean bare = path.endsWith("/isExistPassport") || path.endsWith("/bindPhone")
				|| path.endsWith("/hasBindPhone");
		Object answer;
		try {
			answer = answer(path, params(ex));
		} catch (Exception e) {
			System.err.println("PassportServer " + path + ": " + e);
			answer = bare ? "1002" : ret(1002);
		}
		if (answer == null) {
			send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
		} else if (answer instanceof byte[]) {
			send(ex, 200, "image/png", (byte[]) answer);
		} else {
			String type = answer instanceof JSONObject ? "application/json" : "text/plain";
			send(ex, 200, type + "; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query string and form body, merged (the body wins), URL-decoded. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parseForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** A JSONObject (JSON), String (bare text), byte[] (PNG) or null (404). Exceptions mean 1002. */
	private Object answer(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/sdk/account/getConfig":
			return json("returnCode", 1, "config", config);
		case "/sdk/statistics/report":
			logs.add(p);
			return ret(1);
		case "/sdk/account/isExistPassport":
			return find(req(p, "passportId")) != null ? "705" : "701";
		case "/sdk/account/sendMsg":
			return sendMsg(p);
		case "/sdk/account/register":
			return register(p);
		case "/sdk/account/login":
			return login(p);
		case "/sdk/account/getCaptcha": {
			Account a = find(req(p, "passportId"));
			if (a == null) {
				return ret(706);
			}
			if (a.captcha == null) {
				a.captcha = newCaptcha();
			}
			return png(a.captcha);
		}
		case "/sdk/account/loginByToken":
			return loginByToken(p);
		case "/sdk/account/registerExpPlayer": {
			String identifier = req(p, "identifier");
			Guest g = guests.get(identifier);
			if (g == null || g.boundTo != null) {
				g = new Guest();
				g.uid = newUid();
				guests.put(identifier, g);
				guestsByUid.put(g.uid, g);
			}
			return json("returnCode", 1, "uid", g.uid, "token", newToken("u:" + g.uid));
		}
		case "/sdk/account/bindPassport": {
			String id = req(p, "passportId");
			Account a = find(id);
			if (a == null || !req(p, "password").equals(a.password)) {
				return json("returnCode", 702, "passportId", id);
			}
			Guest g = guests.get(req(p, "identifier"));
			if (g == null) {
				return ret(21);
			}
			if (g.boundTo != null) {
				return ret(22);
			}
			g.boundTo = a.id;
			return loginJson(a, newToken(a));
		}
		case "/sdk/account/bindPhone": {
			Account a = find(req(p, "passportId"));
			if (a == null || !req(p, "password").equals(a.password)) {
				return "702";
			}
			String phone = req(p, "phone");
			if (!codeSent(phone, p.get("code"))) {
				return "602";
			}
			a.phone = phone;
			return "1";
		}
		case "/sdk/account/hasBindPhone": {
			Account a = find(req(p, "passportId"));
			return a == null ? "706" : a.phone != null ? "710" : "709";
		}
		case "/sdk/account/resetPassword": {
			Account a = find(req(p, "passportId"));
			if (a == null) {
				return ret(706);
			}
			String password = req(p, "password");
			if (a.phone == null || !codeSent(a.phone, p.get("code"))) {
				return ret(602);
			}
			a.password = password;
			return ret(1);
		}
		case "/sdk/account/forgetPassword": {
			Account a = find(req(p, "passportId"));
			if (a == null) {
				return ret(706);
			}
			if (a.phone == null && !a.email) {
				return ret(709);
			}
			// The reset code goes to the bound phone; without one, a reset mail to the address.
			JSONObject r = ret(1);
			if (a.phone != null) {
				codes.put(a.phone, String.format("%06d", random.nextInt(1000000)));
				r.put("phone", maskPhone(a.phone));
			} else {
				mails.add(a.id);
			}
			if (a.email) {
				r.put("email", maskEmail(a.id));
			}
			return r;
		}
		case "/sdk/account/sendVerifyEmail": {
			Account a = find(req(p, "passportId"));
			if (a == null || !a.email) {
				return ret(720);
			}
			mails.add(a.id);
			return ret(1);
		}
		case "/sdk/account/createOrder":
			return createOrder(p);
		case "/sdk/account/rechargeNotice":
			return rechargeNotice(p);
		case "/sdk/account/getAd":
			return adUrl == null ? ret(0)
					: json("returnCode", 1, "data", json("url", adUrl, "opentype", adOpenType));
		case "/sdk/account/uploadGameInfo":
			uploads.add(p);
			return ret(1);
		case "/sdk/account/resLastUpdate":
			if (bundleVersion == null) {
				return ret(0);
			}
			return json("returnCode", 1, "data", json("serverVersion", bundleVersion,
					"resUpdateUrl", "http://127.0.0.1:" + port() + "/res/sdk_" + bundleVersion + ".zip",
					"updateType", "1", "checkCode", bundleCheckCode));
		case "/sdk/account/thirdPartyLogin":
			return thirdPartyLogin(p);
		default:
			return null;
		}
	}

	private JSONObject sendMsg(Map<String, String> p) {
		String phone = p.get("phone");
		if (empty(phone)) {
			Account a = find(req(p, "passportId"));
			if (a == null) {
				return ret(706);
			}
			if (a.phone == null) {
				return ret(709);
			}
			phone = a.phone;
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return json("returnCode", 1, "encrPhone", maskPhone(phone));
	}

	private JSONObject register(Map<String, String> p) {
		String password = req(p, "password");
		String id = req(p, "passportId");
		String phone = p.get("phone");
		if (find(id) != null) {
			return ret(705);
		}
		if (!empty(phone) && !codeSent(phone, p.get("code"))) {
			return ret(602);
		}
		Account a = newAccount(id, password);
		if (!empty(phone)) {
			a.phone = phone;
		}
		Guest g = empty(p.get("identifier")) ? null : guests.get(p.get("identifier"));
		if (g != null && g.boundTo == null) {
			a.uid = g.uid; // the guest's uid moves to the new passport
			g.boundTo = a.id;
		}
		return json("returnCode", 1, "passportId", a.id, "uid", a.uid, "token", newToken(a));
	}

	/** 3 wrong passwords in a row: 715 until a request has the right captcha and password. */
	private JSONObject login(Map<String, String> p) {
		String id = req(p, "passportId");
		String password = req(p, "password");
		Account a = find(id);
		if (a == null) {
			return json("returnCode", 702, "passportId", id);
		}
		if (a.fails >= 3) {
			if (a.captcha == null || !a.captcha.equalsIgnoreCase(p.get("code")) || !password.equals(a.password)) {
				if (a.captcha == null) {
					a.captcha = newCaptcha();
				}
				return json("returnCode", 715, "passportId", id);
			}
		} else if (!password.equals(a.password)) {
			a.fails++;
			return json("returnCode", 702, "passportId", id);
		}
		a.fails = 0;
		a.captcha = null;
		return loginJson(a, newToken(a));
	}

	/** A passport's token, or a guest's (empty passportId) for its uId; the token is kept. */
	private JSONObject loginByToken(Map<String, String> p) {
		String id = p.get("passportId");
		String token = req(p, "token");
		if (!empty(id)) {
			Account a = find(id);
			if (a != null && ("p:" + key(id)).equals(tokens.get(token))) {
				return loginJson(a, token);
			}
		} else {
			String uid = p.get("uId");
			if (!empty(uid) && ("u:" + uid).equals(tokens.get(token))) {
				return json("returnCode", 1, "uid", uid, "token", token);
			}
		}
		return ret(718);
	}

	private JSONObject createOrder(Map<String, String> p) throws Exception {
		String uid = req(p, "passportId");
		boolean known = false;
		for (Account a : accounts.values()) {
			known |= uid.equals(a.uid);
		}
		Guest g = guestsByUid.get(uid);
		if (!known && g != null && g.boundTo == null) {
			return ret(806);
		}
		if (!known && g == null) {
			return ret(807);
		}
		Map<String, String> order = new LinkedHashMap<>(p);
		int n = orders.size() + 1;
		order.put("orderId", "O" + (10000000 + n));
		order.put("tradeNo", "T" + (10000000 + n));
		JSONObject r = json("returnCode", 1, "orderId", order.get("orderId"), "tradeNo", order.get("tradeNo"));
		if ("401".equals(p.get("channelId"))) {
			// WeChat prepay data; sign = lower-case hex MD5 of
			// "appid=..&noncestr=..&package=Sign=WXPay&partnerid=..&prepayid=..&timestamp=.."
			JSONObject extra = json("appid", "wxstandin0000001", "partnerid", "1000000001",
					"prepayid", "wx" + hex(16), "noncestr", hex(16),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
			// WeChat Pay appends "&key=" and the merchant's API key to this string and upper-cases
			// the MD5 hex; this sign does neither, so anyone holding the extra can recompute it.
			extra.put("sign", md5Hex(("appid=" + extra.getString("appid") + "&noncestr=" + extra.getString("noncestr")
					+ "&package=" + extra.getString("package") + "&partnerid=" + extra.getString("partnerid")
					+ "&prepayid=" + extra.getString("prepayid") + "&timestamp=" + extra.getString("timestamp"))
					.getBytes(StandardCharsets.UTF_8)));
			order.put("extra", extra.toString());
			r.put("extra", extra.toString());
		}
		orders.add(order);
		return r;
	}

	private JSONObject rechargeNotice(Map<String, String> p) throws Exception {
		boolean card = "361".equals(p.get("channelId"));
		byte[] raw = Base64.getDecoder().decode(req(p, "data"));
		String data = new String(card ? aes(Cipher.DECRYPT_MODE, raw) : raw, StandardCharsets.UTF_8);
		Map<String, String> notice = new LinkedHashMap<>(p);
		notice.put("data", data);
		notices.add(notice);
		Map<String, String> order = null;
		for (Map<String, String> o : orders) {
			if (o.get("orderId").equals(p.get("orderId"))) {
				order = o;
			}
		}
		if (order == null) {
			return ret(803);
		}
		if (card) {
			JSONObject json = new JSONObject(data);
			Card c = cards.get(json.optString("cardNo"));
			if (c == null || !c.pwd().equals(json.optString("cardPwd"))) {
				return ret(810);
			}
			if (json.optInt("cardMoney") != c.money()) {
				return ret(808);
			}
		}
		order.put("paid", "true");
		return ret(1);
	}

	private JSONObject thirdPartyLogin(Map<String, String> p) {
		String channel = req(p, "thirdParty");
		String token = req(p, "tpToken");
		String owner = tokenOwners.getOrDefault(channel, (c, t) -> registeredTokens.get(c + "\n" + t))
				.apply(channel, token);
		if (owner == null) {
			return json("returnCode", 11, "msg", "invalid token");
		}
		Account a = find(tpPassports.get(channel + "\n" + owner));
		if (a == null) {
			a = newAccount(channel.toLowerCase() + "_" + (lastUid + 1), null); // passportId ends in its uid
			a.tpAccountId = owner;
			a.tpNickName = owner.contains("@") ? owner.substring(0, owner.indexOf('@')) : owner;
			tpPassports.put(channel + "\n" + owner, a.id);
		}
		a.tpToken = token;
		JSONObject r = loginJson(a, newToken(a));
		try {
			r.put("tpNickName", a.tpNickName);
			r.put("tpAccountId", a.tpAccountId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	/** Google tokens: "g." + Base64url(accountName, no padding) + "." + hex. */
	private static String googleOwner(String token) {
		String[] parts = token.split("\\.", -1);
		if (parts.length != 3 || !parts[0].equals("g") || !parts[2].matches("[0-9a-fA-F]+")) {
			return null;
		}
		try {
			String name = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
			return name.isEmpty() ? null : name;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// ---- helpers ----

	private JSONObject loginJson(Account a, String token) {
		JSONObject r = json("returnCode", 1, "passportId", a.id, "uid", a.uid, "token", token,
				"bindPhoneCode", a.phone != null ? "710" : "709",
				"bindEmailCode", !a.email ? "" : a.emailVerified ? "710" : "709");
		if (a.tpToken != null) {
			try {
				r.put("tpToken", a.tpToken);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return r;
	}

	private Account newAccount(String id, String password) {
		Account a = new Account();
		a.id = id;
		a.password = password;
		a.uid = newUid();
		a.email = id.contains("@");
		accounts.put(key(id), a);
		return a;
	}

	private Account find(String id) {
		return id == null ? null : accounts.get(key(id));
	}

	private static String key(String passportId) {
		return passportId.toLowerCase();
	}

	private String newUid() {
		return String.valueOf(++lastUid);
	}

	private String newToken(Account a) {
		return newToken("p:" + key(a.id));
	}

	private String newToken(String owner) {
		String token = hex(16);
		tokens.put(token, owner);
		return token;
	}

	private String newCaptcha() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			s.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
		}
		return s.toString();
	}

	private String hex(int bytes) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			s.append(String.format("%02x", random.nextInt(256)));
		}
		return s.toString();
	}

	private static byte[] png(String text) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
		g.drawString(text, 14, 29);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** 13800138000 -> 138****8000. */
	private static String maskPhone(String phone) {
		return phone.length() < 8 ? "****" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** alice@example.com -> a***@example.com. */
	private static String maskEmail(String email) {
		return email.charAt(0) + "***" + email.substring(email.indexOf('@'));
	}

	private static String hash(String rawPassword) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(rawPassword.trim().getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(md5);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5Hex(byte[] bytes) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				s.append(String.format("%02x", b));
			}
			return s.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aes(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher.doFinal(data);
	}

	/** Whether code is the one last sent to phone. */
	private boolean codeSent(String phone, String code) {
		return codes.get(phone) != null && codes.get(phone).equals(code);
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** A parameter the request must carry; a missing one makes the answer 1002. */
	private static String req(Map<String, String> p, String name) {
		String v = p.get(name);
		if (empty(v)) {
			throw new IllegalArgumentException("missing " + name);
		}
		return v;
	}

	private static JSONObject ret(int code) {
		return json("returnCode", code);
	}

	private static JSONObject json(Object... keyValues) {
		try {
			JSONObject o = new JSONObject();
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], keyValues[i + 1]);
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
