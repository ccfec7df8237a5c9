/*
 * On code 1, reads token, uid and the optional tpToken and passportId, then stores them in
 * AccountSession. On any other code it keeps only passportId, if present.
 */
package com.obdetix.response;

import com.obdetix.AccountSession;
import com.obdetix.request.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends PassportApi.BaseResult {
	private String passportId;
	private String tpToken;
	private String token;
	private String uid;

	public final String getPassportId() {
		return this.passportId;
	}

	public final void setPassportId(String passportid) {
		this.passportId = passportid;
	}

	public final String getTpToken() {
		return this.tpToken;
	}

	public final String getToken() {
		return this.token;
	}

	public final String getUid() {
		return this.uid;
	}

	@Override
	public void parseResponse(String jstring) {
		// Runs first because the branch below reads this.code, which this class never sets itself.
		super.parseResponse(jstring);
		if (this.code == 1)
			try {
				JSONObject json = new JSONObject(jstring);
				// getString throws when token or uid is missing, which skips the AccountSession
				// update entirely. Fields read before the throw stay set.
				this.token = json.getString("token");
				this.uid = json.getString("uid");
				if (json.has("tpToken")) {
					this.tpToken = json.getString("tpToken");
				}
				if (json.has("passportId")) {
					this.passportId = json.getString("passportId");
				}
				AccountSession.getInstance().saveAccount(this.passportId,
						this.token, this.uid);
				AccountSession.getInstance().setTpToken(this.tpToken);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		else
			try {
				JSONObject json = new JSONObject(jstring);
				if (json.has("passportId"))
					this.passportId = json.getString("passportId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
