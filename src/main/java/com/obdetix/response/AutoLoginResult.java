/*
 * Extends login parsing. On code 1 it saves passport, token and uid to AccountSession and to
 * UserDataStore. Any other code sets the stored last successful passport to an empty string.
 */
package com.obdetix.response;

import com.obdetix.AccountSession;
import com.obdetix.util.UserDataStore;

public final class AutoLoginResult extends LoginResult
{
  @Override
  public final void parseResponse(String jstring)
  {
    super.parseResponse(jstring);
    if (this.code == 1)
    {
      AccountSession.getInstance().saveAccount(getPassportId(), getToken(), getUid());
      UserDataStore.setOnSuccessPassport(getPassportId());
      UserDataStore.setUid(getUid());
      UserDataStore.setAuthToken(getToken());
    }
    else
    {
      UserDataStore.setOnSuccessPassport("");
    }
  }
}
