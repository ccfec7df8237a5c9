/*
 * Stand-in for the Facebook SDK (com.facebook.share.Sharer), not the real SDK.
 * Only Sharer.Result, what a successful stand-in share hands to FacebookCallback.onSuccess.
 */
package com.facebook.share;

public interface Sharer {
	/**
	 * The real Result carries a post id.
	 */
	final class Result {
		public Result() {
		}
	}
}
