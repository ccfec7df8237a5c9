/*
 * Wraps the account and payment requests of a login SDK behind static methods that share one
 * pattern: build a URL with ApiUrls.buildUrl, usually show a loading dialog, assemble parameters
 * with ParamBuilder, and send them through HttpRequests. Response handlers parse the JSON body
 * into a result object, show toasts chosen by the return code, push outcomes to CallbackDispatcher
 * under numbered callback ids, and then hand the raw body to the caller's HttpCallback.
 * AccountView carries the user's input and the activity that view-based requests use, and it also
 * builds the WebView layout. PageState's auto-login and bind flags are read by login, quick login
 * and register to pick callback ids, and are reset afterwards. sendLog and sendReport are
 * fire-and-forget calls; login, register and quick login call sendLog after a successful result.
 */
package com.obdetix.request;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdetix.AccountSession;
import com.obdetix.CallbackDispatcher;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.response.ApiUrls;
import com.obdetix.response.AutoLoginResult;
import com.obdetix.response.BindCodeResult;
import com.obdetix.response.ResourceUpdateInfo;
import com.obdetix.auth.net.HttpRequests;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.DialogUtil.CaptchaListener;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;
import com.obdetix.resource.KSColor;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageState;
import com.obdetix.download.ResourceDownloader;
import com.quickaccount.backup.store.QuickAccountStore;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Namespace for the request actions; it holds only constants, static methods and nested classes,
 * so callers use it without an instance.
 */
public class PassportApi {

    public static final String TAG = PassportApi.class.getSimpleName();
    /**
     * Joins two localized strings once, when the class is initialized; login and quick login show
     * it as a toast when the request itself fails rather than returning a server code.
     */
    public static final String kRequestFailHint = ToastUtils.getString("COM_KINGSOFT_HTTP_RESPONSENAME_DEFAULT")
            + ToastUtils.getString("COM_KINGSOFT_HTTP_RESPONSENAME_CODE0");

    /**
     * Level-filtered wrapper over android.util.Log. It also hosts the static passport-bind,
     * config-query and payment requests, which do not use its instance state.
     */
    public static final class PassportLogger {
        /**
         * With enabled true and minLevel at VERBOSE, every level handled by the switch below is
         * written.
         */
        private boolean enabled = true;
        private int minLevel = Log.VERBOSE;

        public final void log(int level, String tag, String msg) {
            logWithThrowable(level, tag, msg, null);
        }

        /**
         * Both log and the error helpers end here. The enabled flag is checked first and then the
         * level threshold, so a disabled logger drops even ERROR messages.
         */
        public final void logWithThrowable(int level, String tag, String msg, Throwable tr) {
            if (enabled == false) {
                return;
            }

            if (level < minLevel) {
                return;
            }

            // Each Android level maps to its Log method, and level 8 takes the wtf path. Any level
            // matched by no case writes nothing and raises no error.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
                case 8:
                    // Log.wtf is only available above API level 8
                    if (Integer.valueOf(Build.VERSION.SDK) > 8) {
                        // Build.VERSION.SDK is a string, so it is parsed to an integer on every
                        // call that reaches this branch.
                        Log.wtf(tag, msg, tr);
                    } else {
                        Log.e(tag, msg, tr);
                    }
                    break;
            }
        }

        /**
         * Shorthand for an ERROR-level message with no throwable. It still respects enabled and
         * minLevel.
         */
        public final void error(String tag, String msg) {
            log(Log.ERROR, tag, msg);
        }

        public final void errorWithThrowable(String tag, String msg, Throwable tr) {
            logWithThrowable(Log.ERROR, tag, msg, tr);
        }

        /**
         * Sends the passport bind request built from baseView. Return code 1 refreshes the
         * quick-login identity and fires callback 7, and the caller's onSuccess receives the raw
         * body whatever the code is.
         */
        public static void bindPassport(final AccountView baseView, final HttpCallback requestListener) {
            final String kUrlBindPassport = ApiUrls.buildUrl(4);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"), false);
            RequestParams params = ParamBuilder.buildBindPassportParams(baseView);
            HttpRequests.get(baseView.activity, kUrlBindPassport, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BindCodeResult result = new BindCodeResult();
                    result.parseResponse(data);
                    // Only code 1 is success. When multiple quick-login accounts are configured, a
                    // new unique id is generated, and with long-term saving it is also stored
                    // through QuickAccountStore as {"identifier": id}.
                    if (result.code == 1) {
                        if (SdkConfig.isMultiQuickLoginAccount()) {
                            UserDataStore.generateUniqueId();
                            if (SdkConfig.isLongTermSaveQuickAccount()) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("identifier", UserDataStore.getUniqueId());
                                    QuickAccountStore.save(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        HashMap<String, String> callbackMap = new HashMap<String, String>();
                        callbackMap.put("code", "1");
                        CallbackDispatcher.setCallback(7, callbackMap);
                    }
                    // Runs for failure codes too, so the caller must inspect the body to tell
                    // success from a rejected bind.
                    requestListener.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    requestListener.onFailure(errorCode);
                }
            });
        }

        /**
         * Fetches configuration with version parameters and shows no loading dialog;
         * QueryConfigCallback receives both the activity and the caller's callback.
         */
        public static void queryConfig(Activity activity, HttpCallback callback) {
            String kUrlQueryConfig = ApiUrls.buildUrl(12);
            RequestParams params = ParamBuilder.buildVersionParams();
            HttpRequests.get(activity, kUrlQueryConfig, params, new QueryConfigCallback(activity, callback));
        }

        /**
         * Shows the loading dialog before sending. The dialog is not dismissed in this method, so
         * the result handling has to close it.
         */
        public static void pay(final Activity activity, PayRequest request, HttpCallback callback) {
            String kUrlPay = ApiUrls.buildUrl(9);
            DialogUtil.showLoading(activity, ToastUtils.getString("WAITING"), false);
            RequestParams params = ParamBuilder.buildPayParams(request);
            HttpRequests.get(activity, kUrlPay, params, new PayCallback(activity, callback));
        }

        /**
         * Uses the same URL index (10) as AccountBinder.bindPay. The two differ only in the
         * parameter builder (plain here, encrypted there) and in the callback class that handles
         * the reply.
         */
        public static void payWithData(Activity activity, PayRequest request, String data,
                                       HttpCallback callback) {
            String kUrlPayInfo = ApiUrls.buildUrl(10);
            RequestParams params = ParamBuilder.buildRechargeResultParams(request, data);
            HttpRequests.get(activity, kUrlPayInfo, params, new PayInfoCallback(activity, callback));
        }
    }

    /**
     * Static entry points for logging a device account, binding a phone account and binding a
     * payment.
     */
    public static final class AccountBinder {
        public AccountBinder(RequestParams body) { new WeakReference<RequestParams>(body); }

        /**
         * Uses device parameters only, with no AccountView input. LogAccountCallback takes the
         * callback first and the activity second, the opposite order from the payment callbacks.
         */
        public static void logAccount(Activity activity, HttpCallback callback) {
            final String kUrlLogAccount = ApiUrls.buildUrl(7);
            DialogUtil.showLoading(activity, ToastUtils.getString("COM_KINGSOFT_LOGGING"),
                    false);
            RequestParams params = ParamBuilder.buildDeviceParams();
            HttpRequests.get(activity, kUrlLogAccount, params, new LogAccountCallback(callback, activity));
        }

        /**
         * Binds an account using the phone fields gathered in baseView and reports the result
         * through a toast, the game event listener and the caller.
         */
        public static void bindAccount(final AccountView baseView, final HttpCallback callback) {
            final String kUrlBind = ApiUrls.buildUrl(5);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"),
                    false);
            RequestParams requestParams = ParamBuilder.buildBindPhoneParams(baseView);

            HttpRequests.get(baseView.activity, kUrlBind, requestParams, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    // Expects the response body to be a bare integer, not the JSON that the other
                    // actions parse. Any other body makes parseInt throw before the caller's
                    // callback runs.
                    int code = Integer.parseInt(data);

                    if (code == 1) {
                        ToastUtils.showToast(baseView.activity,
                                ToastUtils.getString("ACCOUNT_BIND_SUCCESS"), Toast.LENGTH_LONG);
                        // On code 1, the game's listener is told that passport information
                        // changed, and the session marks the third-party login step as done.
                        GameAccount.getInstance().getEventListener().onModifyPassportInformationSuccess();
                        AccountSession.getInstance().markTpLoginDone();

                    } else {
                        // Failure text comes only from ReturnCodeMessages.getMessage(code). Unlike
                        // the JSON-based actions, there is no server message to fall back on.
                        String error = ReturnCodeMessages.getMessage(code);
                        ToastUtils.showToast(baseView.activity, error, Toast.LENGTH_SHORT);
                    }
                    // The raw body, such as "1", reaches the caller for every parsed code.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    callback.onFailure(errorCode);
                }
            });
        }

        /**
         * Sends the payment result with encrypted recharge parameters to URL index 10 and lets
         * BindPayCallback process the reply.
         */
        public static void bindPay(Activity activity, PayRequest request, String data,
                                   HttpCallback callback) {
            String kUrlBindPay = ApiUrls.buildUrl(10);
            RequestParams params = ParamBuilder.buildEncryptedRechargeResultParams(request, data);
            HttpRequests.get(activity, kUrlBindPay, params, new BindPayCallback(activity, callback));
        }
    }

    /**
     * Registration request; its handler also completes the bind flow when PageState marks one.
     */
    public static final class RegisterAction {
        /**
         * Registers with the fields in baseView. Codes 1 and 708 are both treated as success, and
         * every other code triggers the failure event.
         */
        public static void register(final AccountView baseView, final HttpCallback callback) {
            final String kUrlRegister = ApiUrls.buildUrl(1);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("REGISTING"),
                    false);
            RequestParams requestParams = ParamBuilder.buildRegisterParams(baseView);
            HttpRequests.get(baseView.activity, kUrlRegister, requestParams, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    AutoLoginResult result = new AutoLoginResult();
                    result.parseResponse(data);

                    // Both accepted codes run the same path: send the login stat, show the
                    // completion toast, fire the callbacks, and reset the bind state. The map
                    // below carries the actual code, so a listener can still tell 1 from 708.
                    if ((result.code == 1 || result.code == 708)) {
                        // Posts the login stat only when log statistics are enabled in SdkConfig,
                        // because sendLog checks that flag.
                        sendLog(ParamBuilder.buildLoginActionParams());
                        ToastUtils.showToast(baseView.activity, ToastUtils.getString("REGIST_COMPLETE"),
                                Toast.LENGTH_SHORT);

                        // Bind state 1003 selects the bind-flow variant: a bind-specific toast,
                        // regeneration of the quick-login identity, and, further down, suppression
                        // of callback 2.
                        if (PageState.getBindState() == 1003) {
                            if (result.code == 708) {
                                ToastUtils.showToast(baseView.activity,
                                        ReturnCodeMessages.getMessageOrDefault(
                                                result.code, result.message),
                                        Toast.LENGTH_SHORT);

                            } else {
                                // Only code 1 reaches this toast inside the bind flow. Code 708
                                // shows its mapped message instead.
                                ToastUtils.showToast(baseView.activity,
                                        ToastUtils.getString("ACCOUNT_BIND_SUCCESS"),
                                        Toast.LENGTH_SHORT);
                            }

                            // Same identity refresh as in bindPassport: a new unique id, saved as
                            // {"identifier": id} only when long-term saving is configured.
                            if (SdkConfig.isMultiQuickLoginAccount()) {
                                UserDataStore.generateUniqueId();
                                if (SdkConfig.isLongTermSaveQuickAccount()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("identifier", UserDataStore.getUniqueId());
                                        QuickAccountStore.save(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("code", String.valueOf(result.code));

                        // Outside the bind flow the result goes to callback 2. Inside it, the bind
                        // path's own notifications stand in for it.
                        if (PageState.getBindState() != 1003) {
                            CallbackDispatcher.setCallback(2, map);
                        }

                        // The registration-success event fires only for the default channel UI;
                        // other UI types learn the result from the dispatcher and the raw body.
                        if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
                            GameAccount.getInstance().getEventListener()
                                    .onRegistToPassportSuccess(String.valueOf(result.code));
                        }
                        // Cleared after every accepted result, so a following register call runs
                        // as a plain registration unless the bind state is set to 1003 again.
                        PageState.setBindState(0);

                    } else {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);

                        // The failure event carries the numeric code as a string plus the fixed
                        // tag "REGIST_FAIL", which is the same tag for every rejected code.
                        GameAccount.getInstance().getEventListener()
                                .onRegistToPassportFail(String.valueOf(result.code),
                                        "REGIST_FAIL");
                    }

                    // Checked after the branch above, so it runs for code 708 whatever the bind
                    // state.
                    if (result.code == 708) {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);
                    }
                    // The caller receives the raw body for accepted and rejected codes alike.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    callback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * Checks the phone number in baseView against the server.
     */
    public static final class CheckAccountAction {
        public static void checkAccount(final AccountView baseView, final HttpCallback httpCallback) {
            final String kUrlCheckAccount = ApiUrls.buildUrl(2);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"),
                    false);
            RequestParams requestParams = ParamBuilder.buildPhoneParams(baseView);

            HttpRequests.get(baseView.activity, kUrlCheckAccount, requestParams, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BaseResult result = new BaseResult();
                    result.parseResponse(data);

                    // Only a non-1 code shows a toast. The caller's onSuccess runs for every code,
                    // so it must read returnCode itself.
                    if (result.code != 1) {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);
                    }
                    httpCallback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    httpCallback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * Changes the password using the code-based parameters from baseView.
     */
    public static final class ChangePasswordAction {
        public static void changePassword(final AccountView baseView, final HttpCallback callback) {
            final String kUrlChangePassword = ApiUrls.buildUrl(3);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"),
                    false);
            RequestParams requestParams = ParamBuilder.buildPasswordCodeParams(baseView);

            HttpRequests.get(baseView.activity, kUrlChangePassword, requestParams, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BaseResult result = new BaseResult();
                    result.parseResponse(data);

                    // A toast covers both outcomes: a fixed success string for code 1, otherwise
                    // the mapped message, or the server's msg when no mapping exists.
                    if (result.code == 1) {
                        ToastUtils.showToast(baseView.activity,
                                ToastUtils.getString("CHANGE_SUCCESS"), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);
                    }
                    // Forwarded for every code, as in the other account actions.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    callback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * Asks the server to send a captcha for the passport id in baseView.
     */
    public static final class SendCaptchaAction {
        public static void sendCaptcha(final AccountView baseView, final HttpCallback callback) {
            final String kUrlReSetpwSendcaptcha = ApiUrls
                    .buildUrl(20);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"),
                    false);
            RequestParams params = ParamBuilder.buildPassportIdParams(baseView);

            HttpRequests.get(baseView.activity, kUrlReSetpwSendcaptcha, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BaseResult result = new BaseResult();
                    result.parseResponse(data);

                    // Unlike the sibling actions, a rejected code goes to the caller's onFailure
                    // with the server's returnCode. That onFailure therefore receives both
                    // transport error codes and server codes.
                    if (result.code == 1) {
                        callback.onSuccess(data);
                    } else {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);
                        callback.onFailure(result.code);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    callback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * Logs in with the token and uid held in baseView.
     */
    public static final class QuickLoginAction {
        public static void quickLogin(final AccountView baseView, final HttpCallback callback) {
            final String kUrlQuickLogin = ApiUrls.buildUrl(14);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("COM_KINGSOFT_LOGGING"),
                    false);

            RequestParams params = ParamBuilder.buildTokenParams(baseView);
            HttpRequests.get(baseView.activity, kUrlQuickLogin, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BaseResult result = new BaseResult();
                    result.parseResponse(data);

                    // On code 1 the login stat is sent. The callback id depends on
                    // PageState.isAutoLogin(): 10 for an automatic login, 2 for a manual one.
                    if (result.code == 1) {
                        sendLog(ParamBuilder.buildLoginActionParams());

                        HashMap<String, String> callbackData = new HashMap<String, String>();
                        callbackData.put("code", String.valueOf(result.code));
                        if (PageState.isAutoLogin()) {
                            CallbackDispatcher.setCallback(10, callbackData);
                        } else {
                            CallbackDispatcher.setCallback(2, callbackData);
                        }
                    } else {
                        // A rejected token sends callback 11 for an automatic attempt or 3 for a
                        // manual one. The auto-login flag is cleared so that later attempts count
                        // as manual.
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);

                        HashMap<String, String> callbackData = new HashMap<String, String>();
                        callbackData.put("code", String.valueOf(result.code));
                        if (PageState.isAutoLogin()) {
                            CallbackDispatcher.setCallback(11, callbackData);
                        } else {
                            CallbackDispatcher.setCallback(3, callbackData);
                        }
                        PageState.setAutoLogin(false);
                    }
                    // Runs after both branches; the auto-login flag stays set after a successful
                    // automatic login.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    // A transport failure toasts on Session's current activity instead of
                    // baseView.activity, reports code "-1" with the HTTP error in "extra", and
                    // does not call the caller's callback.
                    ToastUtils.showToast(Session.getCurrentActivity(), kRequestFailHint,
                            Toast.LENGTH_SHORT);

                    HashMap<String, String> callbackData = new HashMap<String, String>();
                    callbackData.put("code", "-1");
                    callbackData.put("extra", "Intel Error code :" + errorCode);
                    if (PageState.isAutoLogin()) {
                        CallbackDispatcher.setCallback(11, callbackData);
                    } else {
                        CallbackDispatcher.setCallback(3, callbackData);
                    }
                    PageState.setAutoLogin(false);
                }
            });
        }
    }

    /**
     * Holds one screen's input values and its activity, which every view-based action reads, and
     * builds the WebView layout the screen shows.
     */
    public static class AccountView {
        /**
         * Must be set before createLayout or any action that takes this view, because all of them
         * use it as the Android context.
         */
        public Activity activity = null;
        private String passport = null;
        private String password = null;
        private String phoneNumber = null;
        private String verifCode = null;
        private String captcha = null;
        /**
         * Stays null until createLayout builds a WebView. Each call replaces the previous
         * instance.
         */
        private WebView webView = null;
        /**
         * Defaults to "CN" until setCountryCode is called.
         */
        private String countryCode = "CN";
        private String token = null;
        private String uid = null;

        public final String getCountryCode() {
            return countryCode;
        }

        public final void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public final WebView getWebView() {
            return webView;
        }

        /**
         * Null or empty input is ignored and the previous value kept; anything else is stored
         * lower-cased, so "User01" becomes "user01". toLowerCase uses the device's default locale.
         */
        public final void setPassport(String passport) {
            if (TextUtils.isEmpty(passport) == false) {
                this.passport = passport.toLowerCase();
            }
        }

        public final void setPassword(String password) {
            this.password = password;
        }

        public final void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public final void setVerifCode(String verifCode) {
            this.verifCode = verifCode;
        }

        public final void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }

        public final String getPassport() {
            return this.passport;
        }

        public final String getPassword() {
            return this.password;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public final String getVerifCode() {
            return this.verifCode;
        }

        public final String getCaptcha() {
            return this.captcha;
        }

        public final String getToken() {
            return token;
        }

        public final String getUid() {
            return uid;
        }

        /**
         * The default channel UI gets a fixed-size rounded panel with a WebView centred over it.
         * Any other UI type gets the full-screen layout from createDefaultLayout.
         */
        public final RelativeLayout createLayout() {
            if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
                RelativeLayout contentView = new RelativeLayout(activity);

                RelativeLayout dialogLayout = new RelativeLayout(activity);
                int dWidth = CommonUtil.dpToPx(activity, 270f);
                int dLength = CommonUtil.dpToPx(activity, 330f);
                int padding = CommonUtil.dpToPx(activity, 10f);
                // RelativeLayout.LayoutParams takes width first, so the panel is 330 dp wide and
                // 270 dp tall. At a density of 2.0 that is 660 by 540 px, plus 10 dp margins on
                // each side.
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dLength, dWidth);
                ll.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll.setMargins(padding, padding, padding, padding);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(CommonUtil.dpToPx(activity, 5f));
                drawable.setColor(KSColor.getBasicColor());
                dialogLayout.setBackgroundDrawable(drawable);
                dialogLayout.setLayoutParams(ll);
                dialogLayout.setGravity(Gravity.CENTER);


                // The WebView is 330 by 290 dp, the same width as the panel but 20 dp taller, so
                // it extends 10 dp past the panel at the top and at the bottom.
                int wHeight = CommonUtil.dpToPx(activity, 290f);
                int wLength = CommonUtil.dpToPx(activity, 330f);
                webView = new WebView(activity);
                RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(wLength, wHeight);
                wl.addRule(RelativeLayout.CENTER_IN_PARENT);
                webView.setLayoutParams(wl);

                // Children added later draw on top, so the WebView is drawn over the panel.
                contentView.addView(dialogLayout);
                contentView.addView(webView);

                return contentView;
            } else {
                return createDefaultLayout();
            }
        }

        /**
         * Builds a full-screen background with a full-screen WebView on top. Only the background
         * differs between UI types.
         */
        private RelativeLayout createDefaultLayout() {
            RelativeLayout contentView = new RelativeLayout(activity);

            RelativeLayout backgroundLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The alternate UI decodes img/bg.png from the "xoyobox/assets/" asset folder. If
            // opening it throws, the trace is printed and the background stays unset.
            if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE) {
                AssetManager am = activity.getAssets();
                Bitmap bitmap = null;
                try {
                    String prefix = "xoyobox/assets/";
                    InputStream is = am.open(prefix + "img/bg.png");
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                GradientDrawable darkDrawable = new GradientDrawable();
                // parseColor reads #AARRGGBB, so this fill is black with an alpha of 0xaa (170 of
                // 255), which is partly transparent.
                darkDrawable.setColor(Color.parseColor("#aa000000"));
                backgroundLayout.setBackgroundDrawable(darkDrawable);
            }
            backgroundLayout.setLayoutParams(backgroundParams);
            backgroundLayout.setGravity(Gravity.CENTER);

            webView = new WebView(activity);
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView.setLayoutParams(webViewParams);

            contentView.addView(backgroundLayout);
            contentView.addView(webView);

            return contentView;
        }

        /**
         * Password login using baseView's fields. Code 1 dispatches success, code 715 asks for a
         * captcha and retries, and any other code dispatches failure.
         */
        public static void login(final AccountView baseView, final HttpCallback callback) {
            final String kUrlLogin = ApiUrls.buildUrl(0);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("COM_KINGSOFT_LOGGING"),
                    false);

            // Kept final so that the captcha branch can copy passportId out of this request.
            final RequestParams params = ParamBuilder.buildPasswordCaptchaParams(baseView);
            HttpRequests.get(baseView.activity, kUrlLogin, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    BindCodeResult result = new BindCodeResult();
                    result.parseResponse(data);

                    if (result.code == 1) {
                        sendLog(ParamBuilder.buildLoginActionParams());
                        HashMap<String, String> callbackMap = new HashMap<String, String>();
                        callbackMap.put("code", String.valueOf(result.code));
                        // The success callback is skipped only when the alternate UI is active and
                        // the bind-email code is "709". In every other case,
                        // PageState.isAutoLogin() chooses id 10 or id 2.
                        if(!(SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE && result.getBindEmailCode().equals("709"))) {
                            if (PageState.isAutoLogin()) {
                                CallbackDispatcher.setCallback(10, callbackMap);
                            } else {
                                CallbackDispatcher.setCallback(2, callbackMap);
                            }
                        }
                    } else if (result.code == 715) {
                        // The server asks for a captcha; the login is retried once it is entered
                        UserDataStore.clearAuthToken();
                        // The captcha dialog gets its own parameters holding only the passportId
                        // of the failed login. The stored auth token was cleared just before.
                        final RequestParams captchaParams = new RequestParams();
                        captchaParams.put("passportId", params.get("passportId"));
                        String msg = ReturnCodeMessages.getMessageOrDefault(result.code, result
                                .message);
                        // Once a captcha is entered, it is stored on baseView and login runs again
                        // from the start, which builds fresh parameters and reuses the same caller
                        // callback.
                        DialogUtil.showCaptcha(baseView.activity, captchaParams, new CaptchaListener() {
                            @Override
                            protected void onCaptchaEntered(String captcha) {
                                baseView.setCaptcha(captcha);
                                login(baseView, callback);
                            }
                        });
                    } else {
                        ToastUtils.showToast(baseView.activity,
                                ReturnCodeMessages.getMessageOrDefault(
                                        result.code, result.message),
                                Toast.LENGTH_SHORT);

                        HashMap<String, String> callbackMap = new HashMap<String, String>();
                        callbackMap.put("code", String.valueOf(result.code));
                        // Same failure routing as quick login: 11 for an automatic attempt and 3
                        // otherwise, then the auto-login flag is cleared.
                        if (PageState.isAutoLogin()) {
                            CallbackDispatcher.setCallback(11, callbackMap);
                        } else {
                            CallbackDispatcher.setCallback(3, callbackMap);
                        }
                        PageState.setAutoLogin(false);
                    }

                    // Also runs for code 715, so the caller receives that response while the
                    // captcha dialog is still open, and receives a second response after the
                    // retry.
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    // Network failure toasts on Session's current activity, reports "-1" with the
                    // HTTP error in "extra", and skips the caller's callback.
                    ToastUtils.showToast(Session.getCurrentActivity(), kRequestFailHint,
                            Toast.LENGTH_SHORT);

                    HashMap<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("code", "-1");
                    callbackMap.put("extra", "Intel Error code :" + errorCode);
                    if (PageState.isAutoLogin()) {
                        CallbackDispatcher.setCallback(11, callbackMap);
                    } else {
                        CallbackDispatcher.setCallback(3, callbackMap);
                    }
                    PageState.setAutoLogin(false);
                }

            });
        }
    }

    /**
     * Minimal view of a JSON reply: returnCode becomes code, and a non-empty msg becomes message.
     */
    public static class BaseResult {
        public int code;
        public String message;

        /**
         * Missing fields keep their defaults, and a parse error only prints the trace. A body of
         * "{}" or non-JSON text therefore leaves code at 0 and message null, and every action
         * above treats that as a non-1 code.
         */
        public void parseResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("returnCode"))
                    this.code = jsonObject.getInt("returnCode");
                if (jsonObject.has("msg") && TextUtils.isEmpty(jsonObject.getString("msg")) == false)
                    this.message = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Checks the passport in baseView. It shows no toast and hands the raw body to the caller
         * for every code.
         */
        public static void checkPassport(final AccountView baseView, final HttpCallback callback) {
            final String kUrlCheckPassport = ApiUrls.buildUrl(21);
            DialogUtil.showLoading(baseView.activity, ToastUtils.getString("WAITING"), false);
            RequestParams params = ParamBuilder.buildPassportParams(baseView);
            HttpRequests.get(baseView.activity, kUrlCheckPassport, params, new HttpCallback() {

                @Override
                public void onSuccess(String data) {
                    BaseResult result = new BaseResult();
                    result.parseResponse(data);
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    callback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * Sends statistics only when log stats are enabled. This is the one request here sent by POST,
     * and it uses Session's current activity instead of a caller's activity.
     */
    public static void sendLog(RequestParams params) {
        if (SdkConfig.isEnableLogStat()) {
            String kUrlLog = ApiUrls.buildUrl(13);
            HttpRequests.post(Session.getCurrentActivity(), kUrlLog, params, new LogCallback());
        }
    }

    /**
     * Sends an SDK report on every call, with no config check and no loading dialog. The reply
     * describes resource updates, which are applied on a background thread.
     */
    public static void sendReport(RequestParams params) {
        final String kUrlSdkReport = ApiUrls.buildUrl(16);

        HttpRequests.getWithParams(Session.getCurrentActivity(), kUrlSdkReport, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                final String result = data;
                // Parsing the update info and handing it to ResourceDownloader happen off the
                // callback's thread, so a slow update does not hold up the HTTP callback.
                BackgroundThread.getInstance().submit(new Runnable() {
                    public void run() {
                        ResourceUpdateInfo resourceUpdateInfo = new ResourceUpdateInfo();
                        resourceUpdateInfo.parseJson(result);
                        ResourceDownloader.handleUpdate(resourceUpdateInfo);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                // Failure is only written to the debug log. No retry is made and no callback is
                // fired.
                Logger.debug(TAG, "onFailure", String.valueOf(errorCode));
            }
        });
    }

}
