/*
 * Parses an ad reply. After the base class reads the status code, code 1 means "data" holds the
 * ad's "url" and "opentype".
 */
package com.obdetix.response;

import com.obdetix.request.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResult extends PassportApi.BaseResult {
	private String url;
	private int openType;

	public final String getUrl() {
		return this.url;
	}

	public final int getOpenType() {
		return this.openType;
	}

	@Override
	public final void parseResponse(String jstring) {
		super.parseResponse(jstring);
		if (this.code == 1) {
			try {
				JSONObject json = new JSONObject(jstring);
				// If data, url or opentype is missing, the error is logged and url stays null
				// while openType stays 0.
				JSONObject data = new JSONObject(json.getString("data"));
				this.url = data.getString("url");
				this.openType = data.getInt("opentype");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
