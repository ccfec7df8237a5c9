/*
 * Stand-in for Google Play services (com.google.android.gms.plus.model.people.Person), not the
 * real library. The signed-in account's display name; the stand-in has no profile picture, so
 * getImage() returns an Image whose URL is null.
 */
package com.google.android.gms.plus.model.people;

public final class Person {
	private final String displayName;

	public Person(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Image getImage() {
		return new Image();
	}

	public static final class Image {
		public String getUrl() {
			return null;
		}
	}
}
