/*
 * Parses a third-party login reply on top of LoginResult. On code 1 it keeps the optional
 * "tpNickName" and "tpAccountId" and puts uid, passport token and third-party token into
 * AccountSession. On any other code it only copies "passportId" from the reply, if present.
 */
package com.obdetix.response;

import com.obdetix.AccountSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdPartyLoginResult extends LoginResult
{
  private String tpNickName;
  private String tpAccountId;

  public final String getTpAccountId()
  {
    return this.tpAccountId;
  }

  public final String getTpNickName()
  {
    return this.tpNickName;
  }

  @Override
  public final void parseResponse(String jstring)
  {
    super.parseResponse(jstring);
    if (this.code == 1)
      try
      {
        JSONObject jsons = new JSONObject(jstring);
        if (jsons.has("tpNickName"))
          this.tpNickName = jsons.getString("tpNickName");
        if (jsons.has("tpAccountId"))
          this.tpAccountId = jsons.getString("tpAccountId");
        // Unlike AutoLoginResult and BindCodeResult, nothing is written to UserDataStore here;
        // only AccountSession is updated.
        AccountSession.getInstance().setUid(getUid());
        AccountSession.getInstance().setPassportToken(getToken());
        AccountSession.getInstance().setTpToken(getTpToken());
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    else
      try
      {
        JSONObject jsons = new JSONObject(jstring);
        if (jsons.has("passportId"))
        {
          this.setPassportId(jsons.getString("passportId"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
  }
}
