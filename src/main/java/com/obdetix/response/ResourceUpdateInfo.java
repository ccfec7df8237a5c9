/*
 * Parses a resource update check. On code 1, the "data" object supplies the server version, the
 * update URL and a check code, which is decoded and decrypted with CryptoUtils and kept as text.
 * It is entered through parseJson, which is not an override of parseResponse.
 */
package com.obdetix.response;

import android.util.Base64;

import com.obdetix.request.PassportApi;
import com.obdetix.util.CryptoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceUpdateInfo extends PassportApi.BaseResult
{
  private String serverVersion = null;
  private String resUpdateUrl = null;
  private String checkCode = null;

  public final String getCheckCode()
  {
    return this.checkCode;
  }

  public final String getServerVersion()
  {
    return this.serverVersion;
  }

  public final String getResUpdateUrl()
  {
    return this.resUpdateUrl;
  }

  public final void parseJson(String jstring)
  {
    super.parseResponse(jstring);
    if (this.code == 1)
      try
      {
        JSONObject jsons = new JSONObject(jstring).getJSONObject("data");
        // optString returns "" for missing keys, so after code 1 these getters return empty
        // strings. After any other code they return null.
        this.serverVersion = jsons.optString("serverVersion");
        this.resUpdateUrl = jsons.optString("resUpdateUrl");
        jsons.optString("updateType");
        try
        {
          // checkCode arrives Base64 encoded and encrypted
          byte[] sources = CryptoUtils.decrypt(Base64.decode(jsons.optString("checkCode").replace("\n", ""), Base64.NO_WRAP), CryptoUtils.KEY);
          checkCode = new String(sources).replaceAll("\n", "");
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
  }
}
