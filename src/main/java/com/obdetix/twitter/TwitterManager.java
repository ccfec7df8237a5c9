/*
 * Keeps one Twitter client per instance, built lazily from the static consumer key, secret and
 * optional service URL. It also holds the OAuth request token, the access token and any share
 * waiting for sign-in. The static settings outlive resetInstance, which drops only the instance
 * state. Consumer keys must be set before getTwitter first runs on an instance, because the client
 * keeps the keys it was built with.
 */
package com.obdetix.twitter;

import android.text.TextUtils;

import com.obdetix.util.CommonUtil;

import java.util.HashMap;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The Twitter session: the app's consumer keys and callback URL from the server config, the
 * pending request token while the player signs in, the access token after, and a share waiting for
 * the sign-in. The game's manifest setting com.obdetix.config.twitter.server, when given, is the
 * base URL of the Twitter service used instead of Twitter's own (its oauth/ and 1.1/ paths).
 */
public final class TwitterManager {
	private static TwitterManager instance = null;
	/**
	 * Static, so they survive resetInstance; they stay empty until setConsumerKeys is called.
	 */
	private static String consumerKey = "";
	private static String consumerSecret = "";
	/**
	 * While empty, WebLoginPage matches no redirect, because it requires a non-empty callback URL.
	 */
	private static String callbackUrl = "";

	private Twitter twitter;
	private RequestToken requestToken;
	private AccessToken accessToken;
	private HashMap<String, Object> shareInfo;

	public static synchronized TwitterManager getInstance() {
		if (instance == null) {
			instance = new TwitterManager();
		}
		return instance;
	}

	/**
	 * Drops the session, as on logout.
	 */
	public static synchronized void resetInstance() {
		instance = null;
	}

	public static void setConsumerKeys(String key, String secret) {
		consumerKey = key;
		consumerSecret = secret;
	}

	public static void setCallbackUrl(String url) {
		callbackUrl = url;
	}

	public static String getCallbackUrl() {
		return callbackUrl;
	}

	public synchronized Twitter getTwitter() {
		// Built once per instance, so later setConsumerKeys calls do not reach an existing client.
		if (twitter == null) {
			ConfigurationBuilder conf = new ConfigurationBuilder().setOAuthConsumerKey(consumerKey)
					.setOAuthConsumerSecret(consumerSecret);
			String server = CommonUtil.getMetaData("com.obdetix.config.twitter.server");
			// Each endpoint is the base plus a fixed path; for example, base S gives S +
			// "/oauth/request_token" and REST base S + "/1.1/".
			if (!TextUtils.isEmpty(server)) {
				conf.setOAuthRequestTokenURL(server + "/oauth/request_token")
						.setOAuthAuthorizationURL(server + "/oauth/authorize")
						.setOAuthAuthenticationURL(server + "/oauth/authenticate")
						.setOAuthAccessTokenURL(server + "/oauth/access_token")
						.setRestBaseURL(server + "/1.1/").setUploadBaseURL(server + "/1.1/");
			}
			twitter = new TwitterFactory(conf.build()).getInstance();
		}
		return twitter;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
		// Also installed on the client, so later API calls such as updateStatus are made as this
		// player.
		getTwitter().setOAuthAccessToken(accessToken);
	}

	public HashMap<String, Object> getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(HashMap<String, Object> shareInfo) {
		this.shareInfo = shareInfo;
	}
}
