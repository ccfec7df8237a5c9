/*
 * Keeps the signed-in account's state in one lazily created instance: uid, passport id and token,
 * tpToken, tpNickName, account name and a tpLoginDone flag. Setting the uid, passport token or
 * passport id also pushes the value into GameAccount, so the two stay in step. saveAccount records
 * a login and adds it to a JSON account history kept in UserDataStore. resetLoginState undoes the
 * login fields and PageState flags, while clearSession drops only the display names and resets
 * TwitterManager, so a full logout calls both.
 */
package com.obdetix;

import android.text.TextUtils;

import com.obdetix.sdk.GameAccount;
import com.obdetix.twitter.TwitterManager;
import com.obdetix.ui.PageState;
import com.obdetix.util.UserDataStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSession
{
    private static AccountSession instance;
    private String uid;
    private String passportId;
    private String passportToken;
    private String tpToken;
    private String tpNickName;
    private String accountName;
    private boolean tpLoginDone;
    private final String tag;
    
    static {
        AccountSession.instance = null;
    }
    
    public AccountSession() {
        this.tag = AccountSession.class.getSimpleName();
        this.uid = null;
        this.passportId = null;
        this.passportToken = null;
        this.tpToken = null;
        this.tpNickName = null;
        this.accountName = null;
        this.tpLoginDone = false;
    }
    
    public final void setAccountName(final String accountName) {
        this.accountName = accountName;
    }
    
    /**
     * Leaves the uid, passport id, tokens and tpLoginDone untouched; pair it with resetLoginState
     * to forget the login itself.
     */
    public final void clearSession() {
        this.accountName = null;
        this.tpNickName = null;
        TwitterManager.resetInstance();
    }
    
    public final String getAccountName() {
        return this.accountName;
    }
    
    public final String getTpNickName() {
        return this.tpNickName;
    }
    
    public final void setTpNickName(final String tpNickName) {
        this.tpNickName = tpNickName;
    }
    
    public static void init() {
    }
    
    public static final AccountSession getInstance() {
        if (AccountSession.instance == null) {
            AccountSession.instance = new AccountSession();
        }
        return AccountSession.instance;
    }
    
    public final String getUid() {
        return this.uid;
    }
    
    public final void setUid(final String uid) {
        GameAccount.getInstance().setUid(uid);
        this.uid = uid;
    }
    
    public final String getPassportId() {
        return this.passportId;
    }
    
    public final String getPassportToken() {
        return this.passportToken;
    }
    
    public final void setPassportToken(final String passportToken) {
        GameAccount.getInstance().setToken(passportToken);
        this.passportToken = passportToken;
    }
    
    /**
     * The token and uid are always stored. The passport id and the history are stored only when
     * passportId is non-empty; otherwise the previous passportId field is kept.
     */
    public final void saveAccount(final String passportId, final String passportToken, final String uid) {
        this.setPassportToken(passportToken);
        this.setUid(uid);
        if (!TextUtils.isEmpty(passportId)) {
            // Lowercasing makes ids that differ only in case share one history entry; for example
            // "User7" and "user7" both become the key "user7".
            final String normalizedId = passportId.toLowerCase();
            GameAccount.getInstance().setPassportId(normalizedId);
            this.passportId = normalizedId;
            // While PageState.isOnSkip() is true, the ids are stored but nothing is written to the
            // history.
            if (!PageState.isOnSkip()) {
                try {
                    JSONObject accountData = new JSONObject();
                    JSONObject accountTime = new JSONObject();
                    String accountHistory;
                    // The history is a JSON array of two strings, each a JSON object keyed by
                    // passport id. Index 0 maps to "token:uid" and index 1 to the last save time
                    // in milliseconds; put overwrites, so saving an id again replaces both values.
                    // With no stored history, both objects start empty.
                    if (!TextUtils.isEmpty(accountHistory = UserDataStore.getAccountHistory())) {
                        final JSONArray history = new JSONArray(accountHistory);
                        accountData = new JSONObject(history.getString(0));
                        accountTime = new JSONObject(history.getString(1));
                    }
                    // Token "t1" and uid "42" give "t1:42"; String.valueOf turns a null token into
                    // "null".
                    accountHistory = new StringBuilder(String.valueOf(passportToken)).append(":").append(uid).toString();
                    accountData.put(normalizedId, accountHistory);
                    accountTime.put(normalizedId, System.currentTimeMillis());
                    final JSONArray newHistory = new JSONArray();
                    newHistory.put(accountData.toString());
                    newHistory.put(accountTime.toString());
                    UserDataStore.setAccountHistory(newHistory.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
    
    public final boolean isTpLoginDone() {
        return this.tpLoginDone;
    }
    
    public final void markTpLoginDone() {
        this.tpLoginDone = true;
    }
    
    public final String getTpToken() {
        return this.tpToken;
    }
    
    public final void setTpToken(final String tpToken) {
        this.tpToken = tpToken;
    }
    
    /**
     * Nulls the uid, passport id and token, both here and in GameAccount. It then clears
     * tpLoginDone, sets the PageState bind state to 0 and turns auto-login off; tpToken and the
     * names are not touched.
     */
    public final void resetLoginState() {
        this.setUid(null);
        this.passportId = null;
        GameAccount.getInstance().setPassportId(null);
        this.setPassportToken(null);
        this.tpLoginDone = false;
        PageState.setBindState(0);
        PageState.setAutoLogin(false);
    }
}
