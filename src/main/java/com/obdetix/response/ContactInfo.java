/*
 * Reads the contact phone and email from the top level of the reply, whatever the status code.
 * Each field stays null when its key is missing or empty.
 */
package com.obdetix.response;

import android.text.TextUtils;

import com.obdetix.request.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactInfo extends PassportApi.BaseResult
{
  public String email;
  public String phone;

  @Override
  public final void parseResponse(String jstring)
  {
    super.parseResponse(jstring);
    // A parse error is only logged and leaves both fields unchanged.
    try
    {
      JSONObject jsons = new JSONObject(jstring);
      if ((jsons.has("phone")) && (!TextUtils.isEmpty(jsons.getString("phone"))))
        this.phone = jsons.getString("phone");
      if ((jsons.has("email")) && (!TextUtils.isEmpty(jsons.getString("email"))))
        this.email = jsons.getString("email");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
