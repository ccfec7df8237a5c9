/*
 * Stand-in for the Facebook SDK (com.facebook.share.model.SharePhotoContent), not the real SDK.
 * The photos to share, as added to the Builder.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(List<SharePhoto> photos) {
		this.photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(photos));
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public static final class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(photos);
		}
	}
}
