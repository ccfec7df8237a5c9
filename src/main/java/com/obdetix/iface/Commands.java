/*
 * Seven command constants; a game passes one of them to each invoke call.
 */
package com.obdetix.iface;

/**
 * The commands a game hands to CoreDispatcher.invoke.
 */
public enum Commands {
	InitSdk, Logout, EnterUserCenter, Pay, Share, Advert, UploadGameInfo
}
