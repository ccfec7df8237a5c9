/*
 * Persists user values (ids, tokens, chosen language, account history, a first-install flag and a
 * Base64-wrapped config) in a private SharedPreferences file named userdata. The file is opened
 * lazily from the session's current context on first use and cached in a static field. Getters
 * return an empty string while no context is available. Every write uses commit, which blocks
 * until the change is written.
 */
package com.obdetix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.obdetix.sdk.Session;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 用户数据存储
 */
public class UserDataStore {

	/**
	 * Stays null until a session context exists; once set, it is never reset.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * Synchronized so that concurrent first calls open the preferences only once. If there is no
	 * current context, prefs stays null and the next call tries again.
	 */
	private static synchronized void ensurePrefs() {
		if (prefs == null) {
			if (Session.getCurrentContext() != null) {
				prefs = Session.getCurrentContext().getSharedPreferences("userdata",
						Context.MODE_PRIVATE);
			}
		}
	}

	/**
	 * Always replaces any stored id with a fresh random UUID, unlike getUniqueId, which keeps an
	 * existing one.
	 */
	public static void generateUniqueId() {
		if (prefs == null) {
			ensurePrefs();
		}
		String generate = UUID.randomUUID().toString();
		Editor e = prefs.edit();
		e.putString("uniqueId", generate);
		e.commit();
	}

	public static void setUniqueId(String id) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("uniqueId", id);
		e.commit();
	}

	public static void clearAuthToken() {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.remove("authToken");
		e.commit();
	}

	public static void setOnSuccessPassport(String token) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("onSuccessPassport", token);
		e.commit();
	}

	/**
	 * Creates and stores a random UUID on the first read, so later calls return the same id. It
	 * returns an empty string only when the preferences could not be opened.
	 */
	public static String getUniqueId() {
		if (prefs == null) {
			ensurePrefs();
		}
		String uid = "";
		if (prefs != null) {
			uid = prefs.getString("uniqueId", "");
			if (TextUtils.isEmpty(uid)) {
				uid = UUID.randomUUID().toString();
				Editor e = prefs.edit();
				e.putString("uniqueId", uid);
				e.commit();
			}
		}
		return uid;
	}

	public static String getOnSuccessPassport() {
		if (prefs == null) {
			ensurePrefs();
		}
		String token = "";
		if (prefs != null) {
			token = prefs.getString("onSuccessPassport", "");
		}
		return token;
	}

	public static void setUid(String uid) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("uid", uid);
		e.commit();
	}

	public static String getUid() {
		if (prefs == null) {
			ensurePrefs();
		}
		String uid = "";
		if (prefs != null) {
			uid = prefs.getString("uid", "");
		}
		return uid;
	}

	public static void setAuthToken(String authToken) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("authToken", authToken);
		e.commit();
	}

	public static String getAuthToken() {
		if (prefs == null) {
			ensurePrefs();
		}
		String authToken = "";
		if (prefs != null) {
			authToken = prefs.getString("authToken", "");
		}
		return authToken;
	}

	/**
	 * 设置用户选择的语言
	 */
	public static void setUserLanguage(String userLanguage) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("userLanguage", userLanguage);
		e.commit();
	}

	/**
	 * 获取用户选择的语言
	 */
	public static String getUserLanguage() {
		if (prefs == null) {
			ensurePrefs();
		}
		String userLanguage = "";
		if (prefs != null) {
			userLanguage = prefs.getString("userLanguage", "");
		}
		return userLanguage;
	}

	public static void setAccountHistory(String jsonString) {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putString("accountHistory", jsonString);
		e.commit();
	}

	public static String getAccountHistory() {
		if (prefs == null) {
			ensurePrefs();
		}
		String history = "";
		if (prefs != null) {
			history = prefs.getString("accountHistory", "");
		}
		return history;
	}

	public static void markFirstInstall() {
		if (prefs == null) {
			ensurePrefs();
		}
		Editor e = prefs.edit();
		e.putBoolean("fristInstall", true);
		e.commit();
	}

	public static boolean isFirstInstall() {
		if (prefs == null)
			ensurePrefs();
		// Checks that the key exists rather than reading its value; after markFirstInstall has
		// been called, this returns true.
		return prefs != null && prefs.contains("fristInstall");
	}

	public static void setSystemConfig(String configs) {
		if (prefs == null) {
			ensurePrefs();
		}
		// Stores the Base64 form of the string's bytes in the platform default charset, which is
		// UTF-8 on Android and matches the decoding in getSystemConfig.
		String encodedString = Base64.encodeToString(configs.getBytes(),
				Base64.DEFAULT);
		Editor e = prefs.edit();
		e.putString("systemConfig", encodedString);
		e.commit();
	}

	public static String getSystemConfig() {
		if (prefs == null) {
			ensurePrefs();
		}
		String configs = prefs == null ? "" : prefs.getString("systemConfig", "");
		// An empty stored value decodes to an empty byte array, so the result is an empty string.
		byte[] decodedBytes = Base64.decode(configs, Base64.DEFAULT);
		try {
			configs = new String(decodedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return configs;
	}

}
