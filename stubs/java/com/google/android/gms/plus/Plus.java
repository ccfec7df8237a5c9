/*
 * Stand-in for Google Play services (com.google.android.gms.plus.Plus), not the real library.
 * PeopleApi and AccountApi answer from the account set by GoogleApiClient.setSignedInAccount,
 * and only while the client is connected (otherwise null).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	/**
	 * A plain Object where the library has a typed Api, so only this stub's addApi, which takes
	 * Object, accepts it.
	 */
	public static final Object API = new Object();
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	private Plus() {
	}

	public static final class People {
		private People() {
		}

		public Person getCurrentPerson(GoogleApiClient client) {
			String name = GoogleApiClient.getSignedInAccountName();
			if (!client.isConnected() || name == null) {
				return null;
			}
			return new Person(GoogleApiClient.getSignedInDisplayName());
		}
	}

	public static final class Account {
		private Account() {
		}

		public String getAccountName(GoogleApiClient client) {
			return client.isConnected() ? GoogleApiClient.getSignedInAccountName() : null;
		}
	}
}
