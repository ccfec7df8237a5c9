/*
 * Holds at most one pending SDK result in static state and delivers it to the event listener
 * registered on GameAccount. setCallback stores a type and a copy of its string data, replacing
 * anything not yet delivered. dispatchCallback maps the type to one listener method and then
 * empties the slot, and clearCallback drops the result without announcing it. A type of -1 means
 * nothing is pending, and the map is created lazily on the first set or clear.
 */
package com.obdetix;

import com.obdetix.sdk.GameAccount;

import java.util.HashMap;

public final class CallbackDispatcher
{
    public static HashMap<String, String> callbackData;
    private static int callbackType;
    
    static {
        CallbackDispatcher.callbackData = null;
        CallbackDispatcher.callbackType = -1;
    }
    
    public static void clearCallback() {
        if (CallbackDispatcher.callbackData == null) {
            CallbackDispatcher.callbackData = new HashMap<String, String>();
        }
        CallbackDispatcher.callbackType = -1;
        CallbackDispatcher.callbackData.clear();
    }
    
    /**
     * Entries are copied one by one, so later changes to the caller's map do not alter the stored
     * result. A null map leaves the data empty but still sets the type.
     */
    public static void setCallback(final int callbackType, final HashMap<String, String> data) {
        if (CallbackDispatcher.callbackData == null) {
            CallbackDispatcher.callbackData = new HashMap<String, String>();
        }
        CallbackDispatcher.callbackType = -1;
        CallbackDispatcher.callbackData.clear();
        CallbackDispatcher.callbackType = callbackType;
        if (data != null) {
            for (final String key : data.keySet()) {
                CallbackDispatcher.callbackData.put(key, data.get(key));
            }
        }
    }
    
    public static void dispatchCallback() {
        String code = "";
        String extra = "";
        String orderIds = "";
        String tradeNos = "";
        // Nothing happens unless setCallback has run since the last dispatch or clear, so
        // dispatching the same result a second time does nothing.
        if (CallbackDispatcher.callbackData != null && CallbackDispatcher.callbackType != -1) {
            // Keys the caller did not supply stay as empty strings; only code, extra, orderIds and
            // tradeNos are read.
            if (CallbackDispatcher.callbackData.containsKey("code")) {
                code = CallbackDispatcher.callbackData.get("code");
            }
            if (CallbackDispatcher.callbackData.containsKey("extra")) {
                extra = CallbackDispatcher.callbackData.get("extra");
            }
            if (CallbackDispatcher.callbackData.containsKey("orderIds")) {
                orderIds = CallbackDispatcher.callbackData.get("orderIds");
            }
            if (CallbackDispatcher.callbackData.containsKey("tradeNos")) {
                tradeNos = CallbackDispatcher.callbackData.get("tradeNos");
            }
            // For example, type 3 with code "E1" and extra "m" calls onLoginToPassportFail("E1",
            // "m"). Types 4, 7, 10 and 11 pass no data, and a type outside 0 to 13 calls nothing
            // but is still cleared.
            switch (CallbackDispatcher.callbackType) {
                case 0: {
                    GameAccount.getInstance().getEventListener().onQuickLoginSuccess(code);
                    break;
                }
                case 1: {
                    GameAccount.getInstance().getEventListener().onQuickLoginFail(code);
                    break;
                }
                case 2: {
                    GameAccount.getInstance().getEventListener().onLoginToPassportSuccess(code);
                    break;
                }
                case 3: {
                    GameAccount.getInstance().getEventListener().onLoginToPassportFail(code, extra);
                    break;
                }
                case 4: {
                    GameAccount.getInstance().getEventListener().onLogoutSuccess();
                    break;
                }
                case 5: {
                    // code must be a decimal integer here. Otherwise Integer.parseInt throws
                    // NumberFormatException before the listener runs, the reset below is skipped
                    // and the result stays pending.
                    GameAccount.getInstance().getEventListener().onPaySuccess(Integer.parseInt(code), orderIds, tradeNos, extra);
                    break;
                }
                case 6: {
                    GameAccount.getInstance().getEventListener().onPayFail(Integer.parseInt(code), orderIds, tradeNos, extra);
                    break;
                }
                case 7: {
                    GameAccount.getInstance().getEventListener().onModifyPassportInformationSuccess();
                    break;
                }
                case 8: {
                    GameAccount.getInstance().getEventListener().onRegistToPassportSuccess(code);
                    break;
                }
                case 9: {
                    GameAccount.getInstance().getEventListener().onRegistToPassportFail(code, extra);
                    break;
                }
                case 10: {
                    GameAccount.getInstance().getEventListener().onAutoLoginSuccess();
                    break;
                }
                case 11: {
                    GameAccount.getInstance().getEventListener().onAutoLoginFail();
                    break;
                }
                case 12: {
                    GameAccount.getInstance().getEventListener().onShareSuccess(code);
                    break;
                }
                case 13: {
                    GameAccount.getInstance().getEventListener().onShareFail(code, extra);
                    break;
                }
            }
            // The reset runs after the listener call, so if the listener calls setCallback during
            // its own callback, that new result is wiped here.
            CallbackDispatcher.callbackType = -1;
            CallbackDispatcher.callbackData.clear();
        }
    }
}
