/*
 * Stand-in for the Facebook SDK (com.facebook.share.model.SharePhoto), not the real SDK.
 * One photo to share; the bitmap may be null when the file could not be decoded.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Bitmap only; the real SharePhoto may also carry an image URL.
 */
public final class SharePhoto {
	private final Bitmap bitmap;

	private SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public static final class Builder {
		private Bitmap bitmap;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(bitmap);
		}
	}
}
