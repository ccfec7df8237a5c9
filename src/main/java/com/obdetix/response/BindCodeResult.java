/*
 * Extends login parsing with optional bind codes. On code 1 it reads "bindPhoneCode" and
 * "bindEmailCode" from the top level of the reply and stores the login's passport, uid and token
 * in UserDataStore. It also marks third-party login done in AccountSession when the phone code
 * equals "710".
 */
package com.obdetix.response;

import android.text.TextUtils;

import com.obdetix.AccountSession;
import com.obdetix.util.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindCodeResult extends LoginResult
{
  /**
   * Both codes start empty, not null, so a missing key never leaves a null for the equals check or
   * getBindEmailCode.
   */
  private String bindPhoneCode = "";
  private String bindEmailCode = "";

  public final String getBindEmailCode()
  {
    return this.bindEmailCode;
  }

  @Override
  public final void parseResponse(String jstring)
  {
    super.parseResponse(jstring);
    if (this.code == 1)
      try
      {
        JSONObject jsons = new JSONObject(jstring);
        if (jsons.has("bindPhoneCode"))
          this.bindPhoneCode = jsons.getString("bindPhoneCode");
        if (jsons.has("bindEmailCode"))
          this.bindEmailCode = jsons.getString("bindEmailCode");
        UserDataStore.setOnSuccessPassport(getPassportId());
        UserDataStore.setUid(getUid());
        UserDataStore.setAuthToken(getToken());
        if ((!TextUtils.isEmpty(this.bindPhoneCode)) && (this.bindPhoneCode.equals("710")))
          AccountSession.getInstance().markTpLoginDone();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
  }
}
