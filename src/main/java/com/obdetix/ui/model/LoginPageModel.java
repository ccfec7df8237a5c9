/*
 * Drives the login screens of a LoginFlowPage view. It reads and writes the saved passport, auth
 * token and uid in UserDataStore, calls PassportApi endpoints for login, quick login, binding,
 * password reset and registration, then either switches the view's page or finishes the Activity.
 * The fields account, password and shortPassword hold the current credentials, and login compares
 * its input to them to choose between a token login (doLogin) and a fresh password login. Password
 * reset and phone registration share a countdown kept in CountdownTimer: requestPasswordReset or
 * resendCode fill it, then call checkSendStatus, which reads it back to pick the page and the
 * resend label. showAutoCloseDialog starts a three-second AutoCloseTimer that runs doLogin when it
 * ends, unless the dialog is dismissed first.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.account.api.PassportCheckApi;
import com.obdetix.CallbackDispatcher;
import com.obdetix.AccountSession;
import com.obdetix.LoginController;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.SdkConfig;
import com.obdetix.channel.TwitterDistributor;
import com.obdetix.channel.GooglePlayDistributor;
import com.obdetix.channel.MicrosoftDistributor;
import com.obdetix.channel.FacebookDistributor;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.response.BindCodeResult;
import com.obdetix.response.ContactInfo;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.CountdownTimer;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.InputValidator;
import com.obdetix.util.JsonUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;
import com.obdetix.sdk.GameAccount;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.LoginFlowPage;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageModel {

    /**
     * Set by resetPassword from the view's verification code and only used there for the emptiness
     * check.
     */
    private String captchaCode;
    private String account= "";
    private String password = "";
    /**
     * The first 8 characters of the saved token or uid hint, put into the password field. For
     * example a token "abcdef123456" gives "abcdef12". login treats an input equal to it, with an
     * unchanged account, as a request to log in with the saved token.
     */
    private String shortPassword= "";//8位取出密码.下次登录时使用
    /**
     * True when loadHistory finds no saved passport or token. doLogin and login then turn
     * auto-login off before sending their request.
     */
    private boolean noSavedAccount = false;
    /**
     * Phone value taken from a server response and stored in CountdownTimer under "encrPhone",
     * where checkSendStatus looks for it.
     */
    private String encrPhone;
    /**
     * Names ordered by JsonUtil.sortMap over historyTimes and capped at
     * SdkConfig.getAccountHistoryLimit(). Slots past the cap stay null, and removeAccountHistory
     * blanks removed names to "".
     */
    private String[] historyAccounts;
    /**
     * Maps each history name to its "token:uid" string. Built by loadHistory from the first
     * element of the stored history array.
     */
    private JSONObject historyData;
    /**
     * Maps each history name to the value used to order the list. Built from the second element of
     * the stored history array.
     */
    private JSONObject historyTimes;
    private String logTag = LoginPageModel.class.getSimpleName();
    
    private AutoCloseTimer autoCloseTimer;
    private Dialog autoCloseDialog;
    private TextView countdownText;
    /**
     * Seconds left for the verification code. It is set to 60 when a code is sent and refreshed
     * from CountdownTimer in checkSendStatus. resendCode acts only when it is 0 or less, which
     * only resetCountdown sets here.
     */
    private int captchaCountdown = 0;
    Activity activity;
    LoginFlowPage view;
    /**
     * Localized unit appended to countdown numbers, so 60 is shown as 60 followed by this text.
     */
    private String secondUnitText;
    private boolean isBindFlow = false;
    //通过验证码注册后直接登录
	private boolean autoLoginAfterVerify = false;

    /**
     * With a null Activity only an error is logged, and activity, view and secondUnitText stay
     * unset for every later call.
     */
    public LoginPageModel(Activity mActivity,LoginFlowPage mView) {
        if (mActivity == null) {
            Logger.error(logTag, "XoyoLoginPageModel", "Cant find Activity", null);
        } else {
            Logger.debug(logTag, "XoyoLoginPageModel", "init Model..");
            activity = mActivity;
            view=mView;
            secondUnitText = ToastUtils.getString("SECOND");
            // The bind state is read only once, here. resetPassword reads PageState.getBindState()
            // again when its response arrives.
            if(PageState.getBindState() == 1003){
            	isBindFlow = true;
            }
        }
    }

    /**
     * Does nothing when no auto-close dialog was created or it is already hidden.
     */
    public void dismissDialog() {
        if (autoCloseDialog != null && autoCloseDialog.isShowing()) {
            autoCloseDialog.dismiss();
        }
    }

    /**
     * 加载已保存的登录账号
     */
    public void loadSavedAccount(String userName) {
        try {
            // A saved entry is "token:uid". The token becomes the view token and the stored auth
            // token, and the uid becomes the password hint and the stored uid. A value
            // without ':' throws ArrayIndexOutOfBoundsException, which the JSONException catch
            // does not handle.
            String[] data = historyData.getString(userName).split(":");
            view.setPassport(userName);
            view.setToken(data[0]);
            view.setPasswordHint(data[1]);
            UserDataStore.setOnSuccessPassport(userName);
            UserDataStore.setAuthToken(data[0]);
            UserDataStore.setUid(data[1]);
            // Takes the shortened value from the uid hint just set. A 10-character uid
            // "1234567890" becomes "12345678", which is shown as the password so that login can
            // recognise the unchanged pair.
            shortPassword = view.getPasswordHint().length()>8?view.getPasswordHint().substring(0, 8):view.getPasswordHint();
            view.setAccount(view.getPassport());
            view.setPwd(shortPassword);
            PageState.setAutoLogin(true);
            account = view.getPassport();
            password= view.getPassword();
            // A history entry is now loaded, so doLogin and login keep auto-login on.
            noSavedAccount = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除历史登录账号
     */
    public void removeAccountHistory(String name) {
        // Blanks every slot equal to name, in place. Null slots, left past the history limit, are
        // skipped by TextUtils.isEmpty.
        for (int i = 0; i < historyAccounts.length; i++) {
            if (!TextUtils.isEmpty(historyAccounts[i]) && historyAccounts[i].equals(name)) {
                historyAccounts[i] = "";
            }
        }
        // Both maps are rebuilt only from the names still in historyAccounts, so stored names that
        // were never loaded into the array are not written back.
        JSONObject newData = new JSONObject();
        JSONObject newTime = new JSONObject();
        try {
            for (int j = 0; j < historyAccounts.length; j++) {
                if (!TextUtils.isEmpty(historyAccounts[j])) {
                    // getString throws JSONException when a kept name lacks data or time, and the
                    // catch then skips the save entirely.
                    newData.put(historyAccounts[j], historyData.getString(historyAccounts[j]));
                    newTime.put(historyAccounts[j], historyTimes.getString(historyAccounts[j]));
                }
            }

            // Storage layout: a JSON array of two strings, the data map first and the time map
            // second. This is the layout loadHistory parses.
            JSONArray newHistory = new JSONArray();
            newHistory.put(newData.toString());
            newHistory.put(newTime.toString());
            UserDataStore.setAccountHistory(newHistory.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        // The login page is loaded before loadHistory writes the saved account into the view.
        view.loadLoginPage();
        loadHistory();
    }

    /**
     * 已登录账号的历史
     */
    public void loadHistory() {
        if (TextUtils.isEmpty(UserDataStore.getOnSuccessPassport())) {
            noSavedAccount = true;
        } else {
            view.setAccount(UserDataStore.getOnSuccessPassport());
            // Both loaders pair the values alike. The view token carries the auth token, and the
            // view password hint carries the stored uid.
            if (TextUtils.isEmpty(UserDataStore.getAuthToken())) {
                noSavedAccount = true;
            } else {
                // Only the first 8 characters of the token are shown. For example "abcdef123456"
                // is shown as "abcdef12", while password keeps the full token for the request.
                shortPassword = UserDataStore.getAuthToken().length()>8?UserDataStore.getAuthToken().substring(0, 8):UserDataStore.getAuthToken();
                view.setPwd(shortPassword);
                PageState.setAutoLogin(true);
                account = UserDataStore.getOnSuccessPassport();
                password = UserDataStore.getAuthToken();
                view.setPasswordHint(UserDataStore.getUid());
                view.setPassport(account);
                view.setToken(password);
            }
        }

        // History is parsed whether or not a saved passport was found, so the account list can be
        // filled either way.
        try {
            JSONArray history = new JSONArray();
            String localhistory = UserDataStore.getAccountHistory();
            if (!TextUtils.isEmpty(localhistory)) {
                history = new JSONArray(localhistory);
            }
            // An empty or missing history leaves historyData, historyTimes and historyAccounts as
            // they were before this call.
            if (history.length() != 0) {
                historyData = new JSONObject(history.getString(0));
                historyTimes = new JSONObject(history.getString(1));
                int len = historyData.length();
                // Sized to every saved entry but filled only up to the history limit, so trailing
                // slots can stay null.
                historyAccounts = new String[len];
                Set<?> entrys = JsonUtil.sortMap(JsonUtil.jsonToMap(historyTimes)).entrySet();
                int index = 0;
                // The loop ends at the last entry or once index reaches the limit, whichever comes
                // first.
                for (Iterator<?> it = entrys.iterator(); it.hasNext() && index < SdkConfig.getAccountHistoryLimit(); index++) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                    String name = entry.getKey().toString();
                    // Throwing here also skips setAccountList, so the view keeps its previous
                    // list.
                    historyData.getString(name);// 账号无保存数据时抛出异常
                    historyAccounts[index] = name;
                }
                if (history.length() > 0) {
                    view.setAccountList(historyAccounts);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查短信或邮件发送状态
     */
    public void checkSendStatus() {
        // State is read back from the CountdownTimer store filled by requestPasswordReset or
        // resendCode. A stored phone takes precedence over a stored email.
        if (!TextUtils.isEmpty(CountdownTimer.get("encrPhone"))) {
            // In the phone branch the stored passportId is used as both the phone number and the
            // passport.
            account =  CountdownTimer.get("passportId");
            view.setCountryCode(CountdownTimer.get("countryCode"));
            view.setPhoneNumber(account);
            view.setPassport(account);
            String encrPhone_view = CountdownTimer.get("encrPhone");
            // The view type is switched to 4 only once. The passport is saved only on that switch.
            if(PageState.getViewType()!=4){
            	PageState.setViewType(4);
		        UserDataStore.setOnSuccessPassport(account);
			}
            // 根据当前页面类型切换页面
            if(PageStore.getInt("xoyoPageType")==3
            		||PageStore.getInt("xoyoPageType")==4){
            	if(PageStore.getInt("xoyoPageType")==4){
            		// 保持当前页面
            	}else{
		            view.loadRegisterPhone2Page();
            	}

			}else if(PageStore.getInt("xoyoPageType")==5||
            		PageStore.getInt("xoyoPageType")==6){
            	if(PageStore.getInt("xoyoPageType")==5)
            		view.loadForgetPassword2Page();
            }
            // The countdown is refreshed from the stored timer, so a page reopened mid-countdown
            // shows the seconds actually left.
            captchaCountdown = CountdownTimer.getSeconds();
            view.setCountdown(captchaCountdown +"",secondUnitText,ToastUtils.getString("COM_KINGSOFT_CAPTCHA_RESEND"));
            // The toast text ends with the stored phone value.
            ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_FIND_PASSWORD_PHONE")+ encrPhone_view, Toast.LENGTH_SHORT);

            view.setReSendText(captchaCountdown + secondUnitText);

            if (!TextUtils.isEmpty(view.getPhoneNumber())) {
                view.showPhoneNumber(view.getPhoneNumber());
            }
        } else if (!TextUtils.isEmpty(CountdownTimer.get("email"))) {
            account = CountdownTimer.get("passportId");
            view.setPassport(account);
            String accountValue = account;
            UserDataStore.setOnSuccessPassport(accountValue);
            // The email state is re-stored with only the email and passportId keys, and the
            // countdown restarts from the seconds getSeconds returned. For example, 42 restarts at
            // 42.
            captchaCountdown = CountdownTimer.getSeconds();
            CountdownTimer.setSeconds(captchaCountdown);
            CountdownTimer.clear();
            CountdownTimer.put("email", accountValue);
            CountdownTimer.put("passportId", accountValue);
            CountdownTimer.startCountdown(captchaCountdown);
            // Stored page type 7 keeps the current page. Any other type loads the send-email page.
            if(PageStore.getInt("xoyoPageType")!=7)
	            view.loadForgetSendEmailPage();
            view.setReSendText(captchaCountdown + secondUnitText);
            view.setCountdown(captchaCountdown+"",secondUnitText,ToastUtils.getString("COM_KINGSOFT_RESEND"));
        }
    }

    /**
     * 自动关闭提示弹窗
     */
    public void showAutoCloseDialog() {
        /////////////////自动关闭窗口///////////////////////
        autoCloseTimer = new AutoCloseTimer();
        autoCloseTimer.start();
        autoCloseDialog = new Dialog(activity);
        autoCloseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置对话框无标题
        autoCloseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog body is a 250 x 60 dp box with 5 dp corners on semi-transparent black (alpha
        // 0x99), so the default window background is cleared first.
        int mDialogHeight = CommonUtil.dpToPx(activity, 60);
        int mDialogWidth = CommonUtil.dpToPx(activity, 250);
        //0x99000000
        LinearLayout mLinearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mDialogWidth, mDialogHeight);
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setCornerRadius(CommonUtil.dpToPx(activity, 5));
        mDrawable.setColor(Color.parseColor("#99000000"));
        mLinearLayout.setBackgroundDrawable(mDrawable);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        int mTextTopMargin = CommonUtil.dpToPx(activity, 20);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        textParams.setMargins(0, mTextTopMargin, 0, 0);
        countdownText = new TextView(activity);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        countdownText.setLayoutParams(textParams);
        // "3" matches the timer's 3000 ms total. AutoCloseTimer.onTick replaces it as time passes.
        countdownText.setText(String.format(ToastUtils.getString("COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW"), "3"));
        mLinearLayout.addView(countdownText);

        autoCloseDialog.setContentView(mLinearLayout, mLayoutParams);
        // Tapping the text dismisses the dialog. The dismiss listener below then stops the timer,
        // so no auto-login happens.
        countdownText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoCloseDialog.dismiss();
            }
        });
        // Touches outside the dialog and the back key also dismiss it, which likewise cancels the
        // auto-login.
        autoCloseDialog.setCanceledOnTouchOutside(true);
        autoCloseDialog.setCancelable(true);
        autoCloseDialog.show();
        // Every dismissal cancels the timer, including the one AutoCloseTimer.onFinish makes after
        // it has already run doLogin.
        autoCloseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (autoCloseTimer != null) {
                    autoCloseTimer.cancel();
                }
            }
        });
    }

    /**
     * 登录账号
     *
     * @param userName 账号
     * @param pwd      密码
     */
    public void login(String userName, String pwd) {
        // Empty account or empty password only shows a toast, and the empty password also clears
        // the field.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_EMPTY"), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(pwd)) {
            view.setPwd("");
            ToastUtils.showToast(activity, ToastUtils.getString("PASS_EMPTY"), Toast.LENGTH_SHORT);
        } else if (userName.equals(account) && pwd.equals(shortPassword)) {
            doLogin();
        } else {
            view.setPassport(userName);
            view.setPassword(pwd);
            account = view.getPassport();
            password = view.getPassword();
            // isBindFlow is fixed at construction from bind state 1003. In that mode the
            // credentials only fetch account info to choose the bind result page, and no login is
            // made.
            if(!isBindFlow){
	            // Only when no saved account exists is auto-login switched off for this password
	            // login.
	            if (noSavedAccount) {
	                PageState.setAutoLogin(false);
	            }
            
	            // Skip is set before the request and cleared only in the successful non-popup
	            // branch below.
	            PageState.setOnSkip(true);
	            PassportApi.AccountView.login(view, new HttpCallback() {

	                @Override
	                public void onResult(String content) {
	                    // Response codes other than 1 do nothing here, and the page stays open.
	                    BindCodeResult cr = new BindCodeResult();
	                    cr.parseResponse(content);
	                    if (cr.code == 1) {
	                        // With the alternate UI and a bind-email code of "709", callback 3 is
	                        // dispatched with the code and "mail not bind", then popup 5004 opens
	                        // with the entered credentials. Otherwise the account popup is shown.
	                        if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE
	                                && cr.getBindEmailCode().equals("709")) {
	                            HashMap<String, Serializable> map = new HashMap<String, Serializable>();
	                            map.put("passportId", view.getPassport());
	                            map.put("password", view.getPassword());
	                            HashMap<String, String> returnValue = new HashMap<String, String>();
	                            returnValue.put("code", cr.code+"");
	                            returnValue.put("extra", "mail not bind");
	                            CallbackDispatcher.setCallback(3, returnValue);
	                            CallbackDispatcher.dispatchCallback();
	                            PopupActivity.show(5004, map);
	                        }else {
	                            PageState.setOnSkip(false);
	                            PageState.setAutoLogin(true);
	                            PageState.setFirstOnLogin(true);
	                            LoginController.getInstance().showAccountPopup();
	                        }
	                      
	                       // On code 1 the Activity is finished in both branches, unless it is
	                       // already finishing.
	                       if(!activity.isFinishing())
	                        activity.finish();
	                    }
	                }

	                @Override
	                public void onError(int httpCode) {

	                }
	            });
            }else{
            	PassportApi.PassportLogger.bindPassport(view,new HttpCallback() {
					
					@Override
					public void onResult(String content) {
	                    	try {
								// Binding shows the success page only for returnCode 1. Any other
								// code shows the fail page, and unparsable content only prints a
								// stack trace.
								JSONObject json = PassportCheckApi.parseJson(content);
								if (json.getInt("returnCode")== 1) {
									
									view.loadBindSuccessPage();
		                        } else {
									view.loadBindFailPage();
		                        }
							} catch (JSONException e) {
								e.printStackTrace();
							}

					}
					
					@Override
					public void onError(int httpCode) {

					}
				});
            }
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Uses the token stored by loadHistory or loadSavedAccount, so one of them must run before
        // this.
        if (noSavedAccount) {
            PageState.setAutoLogin(false);
        }
        PassportApi.QuickLoginAction.quickLogin(view,
                new HttpCallback() {

                    @Override
                    public void onResult(String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // A missing or non-1 returnCode clears the stored token and empties
                            // the field, so the saved token is not offered again.
                            if (!json.has("returnCode") || json.getInt("returnCode") != 1) {
                                UserDataStore.clearAuthToken();
                                view.setPwd( "");
                            } else {
                                // The passport, token and uid are read from UserDataStore after
                                // the response, at the moment of saving.
                                AccountSession.getInstance().saveAccount(UserDataStore.getOnSuccessPassport(), UserDataStore.getAuthToken(), UserDataStore.getUid());

                                // optString gives "" when the response has no tpToken.
                                AccountSession.getInstance().setTpToken(json.optString("tpToken"));
                                PageState.setAutoLogin(true);
                                PageState.setFirstOnLogin(true);
                                 LoginController.getInstance().showAccountPopup();
                                if (!activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode) {

                    }
                });
    }

    /**
     * 快速登录
     */
    public void quickLogin() {
        // Only returnCode 1 shows the account popup and finishes the Activity. Parse failures and
        // other codes only print or ignore.
        PassportApi.AccountBinder.logAccount(activity,
                new HttpCallback() {

                    @Override
                    public void onResult(String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("returnCode") == 1) {
                                PageState.setFirstOnLogin(true);
                                LoginController.getInstance().showAccountPopup();
                                if (!activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode) {

                    }
                });
    }

    /**
     * oAuth登录
     *
     * @param channelName google|twitter|facebook|hotmail
     */
    public void OAuthLogin(String channelName) {
		// channelName must not be null. An unknown name starts nothing and is only logged.
		if (channelName.equals("twitter")) {
            TwitterDistributor.getInstance(activity).start();
        } else if (channelName.equals("facebook")) {
            FacebookDistributor.getInstance(activity).start();
        } else if (channelName.equals("hotmail")) {
            MicrosoftDistributor.getInstance(activity).start();
        } else if (channelName.equals("google")) {
              // getInstance is called with the Activity before the static showLoginPopup.
              GooglePlayDistributor.getInstance(activity);
              GooglePlayDistributor.showLoginPopup();
        }

        Logger.debug(logTag, "OAuthLogin", "channelName:" + channelName);
    }

    /**
     * 找回密码
     *
     * @param userName 账号
     */
    public void requestPasswordReset(String userName) {

        view.setPassport(userName);
        account = view.getPassport();
        CommonUtil.hideKeyboard(activity);
        // The check runs on the passport read back from the view after setting it.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_REGISTER_FIELDS_ERROR"), Toast.LENGTH_SHORT);
        } else {
            PassportApi.BaseResult.checkPassport(view, new HttpCallback() {
                @Override
                public void onResult(String content) {
                    ContactInfo fpResult = new ContactInfo();
                    fpResult.parseResponse(content);
                    if (fpResult.code == 1) {
                        // A phone on the account takes precedence over an email. Either way a
                        // 60-second countdown is stored before checkSendStatus reads it back.
                        if (!TextUtils.isEmpty(fpResult.phone)) {
                            try {
                                encrPhone = fpResult.phone;
                                captchaCountdown = 60;
                                CountdownTimer.setSeconds(captchaCountdown);
                                CountdownTimer.clear();
                                CountdownTimer.put("encrPhone", encrPhone);
                                CountdownTimer.put("passportId", view.getPassport());
                                CountdownTimer.put("countryCode", view.getCountryCode());
                                CountdownTimer.startCountdown(captchaCountdown);
                                checkSendStatus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(fpResult.email)) {

                            captchaCountdown = 60;
                            CountdownTimer.setSeconds(captchaCountdown);
                            CountdownTimer.clear();
                            CountdownTimer.put("email", view.getPassport());
                            CountdownTimer.put("passportId", view.getPassport());
                            CountdownTimer.startCountdown(captchaCountdown);
                            checkSendStatus();
                        }
                    } else if (fpResult.code == 709) {
                        // Code 709 gets a long toast, while other failures get a short one.
                        String msg = ToastUtils.getString("PASSPORT_NOT_BIND_CUSTOMER_SERVICE");
                        ToastUtils.showToast(activity, msg, Toast.LENGTH_LONG);
                    } else {
                        // Other failure codes are turned into text by ReturnCodeMessages.
                        ToastUtils.showToast(activity, ReturnCodeMessages.getMessage(fpResult.code), Toast.LENGTH_SHORT);
                    }

                }

                @Override
                public void onError(int httpCode) {
                }
            });
            // Auto-login is switched off as soon as the request is sent, before any response.
            PageState.setAutoLogin(false);
        }
    }

    /**
     * Shared by both register methods. The callback receives the raw body, which they compare to
     * code strings.
     */
    private void sendRequest(HttpCallback listener) {
        PassportCheckApi.verifyAccount(view, listener);
    }

    // 重新发送验证码
    public void resendCode() {
        // While captchaCountdown is above 0 the call does nothing. resetCountdown sets it to 0.
        if (captchaCountdown <= 0) {

            PassportApi.CheckAccountAction.checkAccount(view, new HttpCallback() {

                @Override
                public void onResult(String content) {
                    try {

                        JSONObject json = PassportCheckApi.parseJson(content);
                        if (json.getInt("returnCode") == 1) {
                            encrPhone = json.getString("encrPhone");
                            captchaCountdown = 60;
                            CountdownTimer.setSeconds(captchaCountdown);
                            CountdownTimer.clear();
                            CountdownTimer.put("encrPhone", encrPhone);
                            // Here the phone number is stored as passportId, whereas
                            // requestPasswordReset stores the passport.
                            CountdownTimer.put("passportId", view.getPhoneNumber());
                            CountdownTimer.put("countryCode", view.getCountryCode());
                            CountdownTimer.startCountdown(captchaCountdown);
                            checkSendStatus();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int httpCode) {

                }
            });
        }

    }

    // 密码找回1
    public void resetPassword(String verifyCodeVaue, String passwordValue) {
        // The values are read back from the view after being set, and the checks use those
        // read-back values.
        view.setVerifCode(verifyCodeVaue);
        view.setPassword(passwordValue);
        String passs = view.getPassword();
        captchaCode = view.getVerifCode();
        CommonUtil.hideKeyboard(activity);
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_FIND_PASSWORD_CAPTCHA"), Toast.LENGTH_SHORT);
        } else if (InputValidator.checkPassword(activity, passs)) {
        	PassportApi.ChangePasswordAction.changePassword(view,new HttpCallback() {
						
						@Override
						public void onResult(String content) {
							try {
								JSONObject json = new JSONObject(content);
								// On success the view type is reset to 0, the stored token is
								// dropped and the countdown is cleared and stopped. The bind state
								// then decides between the bind-tips page and the login page.
								if (json.getInt("returnCode") == 1) {
									PageState.setViewType(0);
									UserDataStore.clearAuthToken();
									CountdownTimer.clear();
									CountdownTimer.stopCountdown();
									if(PageState.getBindState()==1003){
							    		view.loadBindTipsPage();
							    	}else{
							    		
							    		view.loadLoginPage();
							    	}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						
						@Override
						public void onError(int httpCode) {

						}
					});
        }
    }

    /**
     * Lets the next resendCode call reach the server.
     */
    public void resetCountdown() {
        captchaCountdown = 0;
    }

    // 注册绑定手机
    public void registerByPhone(String countryCode, String userPhoneAccount) {
        if (TextUtils.isEmpty(userPhoneAccount)) {
            ToastUtils.showToast(activity, ToastUtils.getString("COM_KINGSOFT_PHONE_HINT"), Toast.LENGTH_SHORT);
        } else if (!InputValidator.isNumeric(userPhoneAccount)) {
            ToastUtils.showToast(activity, ToastUtils.getString("PHONE_REGULAR"), Toast.LENGTH_SHORT);
        } else {

            // countryCode must hold a comma. The part before it prefixes the phone and the part
            // after it becomes the country code, so "p,c" with "555" gives phone "p555" and
            // country code "c".
            String[] tmpPhoneCode = countryCode.split(",");
            String phoneCountryCode = tmpPhoneCode[1];
            String phone = tmpPhoneCode[0] + userPhoneAccount;
            view.setCountryCode(phoneCountryCode);
            view.setPhoneNumber(phone);
            sendRequest(new HttpCallback() {
                @Override
                public void onResult(String content) {

                    // "701" asks resendCode to send a code, which happens only while
                    // captchaCountdown is 0 or less.
                    if (content.trim().equals("701")) {
                        resendCode();
                    } else {
                        if (content.trim().equals("705")) {
                            ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_ALREADY_REGISTER"), Toast.LENGTH_SHORT);
                        } else {
                            // Any other body is parsed as an int for the message, so a non-numeric
                            // body throws NumberFormatException.
                            ToastUtils.showToast(activity, ReturnCodeMessages
                                    .getMessage(Integer.parseInt(content.trim())), Toast.LENGTH_SHORT);
                        }
                        // The fail listener gets the raw body and an empty second argument for
                        // every non-701 result.
                        GameAccount.getInstance().getEventListener().onRegistToPassportFail(content, "");
                    }

                }

                @Override
                public void onError(int httpCode) {

                }
            });
        }
    }

    // 邮箱注册
    public void registerByEmail(String userName, String passwordValue, String passwordConfirValue) {
        view.setPassport(userName);
        view.setPassword(passwordValue);
        account = view.getPassport();
        password = view.getPassword();
        // Valid only when both the email and the password checks pass. Only then is the
        // confirmation compared.
        boolean isVaild = false;
        if (InputValidator.checkEmail(activity, account)) {
            if (InputValidator.checkPassword(activity, password)) {
                isVaild = true;
            }
        }

        if (isVaild) {
            if (!password.equals(passwordConfirValue)) {
                ToastUtils.showToast(activity, ToastUtils.getString("PASS_VERIFY_ERROR"), Toast.LENGTH_SHORT);
            } else {
                sendRequest(new HttpCallback() {
                    @Override
                    public void onResult(String content) {
                        if (content.trim().equals("701")) {
                            // account and password are read when the response arrives, so a later
                            // change to them is what gets registered.
                            completeRegistration(account, password); // 请求注册
                        } else {
                            if (content.trim().equals("705")) {
                                ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_ALREADY_REGISTER"), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showToast(activity, ReturnCodeMessages.getMessage(Integer.parseInt(content
                                        .trim())), Toast.LENGTH_SHORT);
                            }
                            GameAccount.getInstance().getEventListener().onRegistToPassportFail(content, "");
                        }
                    }

                    @Override
                    public void onError(int httpCode) {

                    }
                });
            }
        }
    }

    /**
     * 完成注册
     */
    private void completeRegistration(final String userName, final String password) {
        // The values are pushed into the view because RegisterAction.register takes only the view.
        view.setPassport(userName);
        view.setPassword(password);

        PassportApi.RegisterAction.register(view, new HttpCallback() {
                    @Override
                    public void onResult(String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            int code = json.getInt("returnCode");
                            // Codes 1 and 708 both count as success. Any other code leaves the
                            // page open.
                            if (code == 1 || code == 708) {
                            	if(!activity.isFinishing())
                            	 activity.finish();
                                // Set only by submitVerifyCode. It is cleared only in this success
                                // path, so it stays set after a failed response.
                                if (autoLoginAfterVerify) {
                                    // 通过验证码注册时直接登录
                                    autoLoginAfterVerify = false;
                                    PageState.setAutoLogin(true);
                                    PageState.setFirstOnLogin(true);
                                    LoginController.getInstance().showAccountPopup();
                                } else {
                                    HashMap<String, Serializable> map = new HashMap<String, Serializable>();
                                    map.put("passportId", userName);
                                    map.put("password", password);
                                    // The email path opens popup 5004 with the new credentials
                                    // instead of logging in directly.
                                    PopupActivity.show(5004, map);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode) {

                    }
		}
		);
    }

    /**
     * Empty code or password gets its own toast. Otherwise registration proceeds only if
     * checkPassword accepts.
     */
    public void submitVerifyCode(String verifCode, String passs) {
        if (TextUtils.isEmpty(verifCode)) {
            ToastUtils.showToast(activity, ToastUtils.getString("CAPTCHA_EMPTY"), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(passs)) {
            ToastUtils.showToast(activity, ToastUtils.getString("PASS_EMPTY"), Toast.LENGTH_SHORT);
        } else if (InputValidator.checkPassword(activity, passs)) {
            view.setVerifCode(verifCode);
            autoLoginAfterVerify = true;
            // The phone number set by registerByPhone is the user name, and the flag above makes a
            // successful registration log in at once.
            completeRegistration(view.getPhoneNumber(), passs);
        }
    }

    public final class AutoCloseTimer extends CountDownTimer {

        public AutoCloseTimer() {
            // 3000 ms in total with a tick every 500 ms, matching the "3" shown first.
            super(3000, 500);
        }

        @Override
        public void onFinish() {
            // The loading indicator is shown before doLogin sends its request. The dialog is then
            // dismissed, which cancels the timer that has already finished.
            DialogUtil.showLoading(activity, ToastUtils.getString("AUTO_LOGIN"), false);
            doLogin();

            autoCloseDialog.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 2600 ms left shows "2" and 400 ms shows "0".
            countdownText.setText(String.format(ToastUtils.getString("COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW"), millisUntilFinished / 1000 + ""));
        }

    }

}
