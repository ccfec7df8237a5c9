/*
 * Holds process-wide UI flags in static fields with plain getters and setters, so every popup
 * reads and writes the same values. Nothing here is synchronized and nothing resets itself:
 * PopupActivity resets the action type, back page and view type each time it is created.
 */
package com.obdetix.ui;

public class PageState {
	private static int actionType = 0;
	/**
	 * PopupActivity's onCreate keeps a view type of 4 and sets any other value to 0.
	 * HeaderInterface's close and goBack also set it to 0.
	 */
	private static int viewType = 0;
	private static int bindState = 0;
	private static boolean autoLogin =false;
	private static boolean firstOnLogin = false;
	private static boolean onSkip = false;
	/**
	 * The action code that goBack reopens; 0 means there is no back page. It is reset to 0 on
	 * every PopupActivity onCreate.
	 */
	private static int backPage  = 0;
	
	public static boolean isFirstOnLogin() {
		return firstOnLogin;
	}
	public static void setFirstOnLogin(boolean firstOnLogin) {
		PageState.firstOnLogin = firstOnLogin;
	}
	public static boolean isAutoLogin() {
		return autoLogin;
	}
	public static void setAutoLogin(boolean autoLogin) {
		PageState.autoLogin = autoLogin;
	}
	public static int getBindState() {
		return bindState;
	}
	public static void setBindState(int bindState) {
		PageState.bindState = bindState;
	}
	public static int getBackPage() {
		return backPage;
	}
	public static void setBackPage(int backPage) {
		PageState.backPage = backPage;
	}
	public static int getViewType() {
		return viewType;
	}
	public static void setViewType(int viewType) {
		PageState.viewType = viewType;
	}
	public static int getActionType() {
		return actionType;
	}
	public static void setActionType(int actionType) {
		PageState.actionType = actionType;
	}
	public static boolean isOnSkip() {
		return onSkip;
	}
	public static void setOnSkip(boolean onSkip) {
		PageState.onSkip = onSkip;
	}
	
}
