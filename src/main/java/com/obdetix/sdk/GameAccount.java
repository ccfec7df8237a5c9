/*
 * Process-wide holder for the logged-in player's uid, token and passportId, plus the game's
 * EventListener. Callers reach it through getInstance and fetch the listener from it when
 * reporting SDK results.
 */
package com.obdetix.sdk;

/**
 * What the game reads back after a login, and the listener it hands in for the SDK's results.
 */
public final class GameAccount {
	private static GameAccount instance = null;
	private String uid;
	private String token;
	private String passportId;
	private EventListener eventListener;

	/**
	 * Synchronized so concurrent first calls create only one instance. The fields themselves are
	 * read and written without locking.
	 */
	public static synchronized GameAccount getInstance() {
		if (instance == null) {
			instance = new GameAccount();
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public EventListener getEventListener() {
		return eventListener;
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}
}
