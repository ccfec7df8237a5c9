/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Scope), not the real
 * library. Just the scope URI; the stand-in does not check scopes.
 */
package com.google.android.gms.common.api;

public final class Scope {
	private final String scopeUri;

	public Scope(String scopeUri) {
		this.scopeUri = scopeUri;
	}

	public String getScopeUri() {
		return scopeUri;
	}
}
