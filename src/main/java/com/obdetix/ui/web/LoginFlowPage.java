package com.obdetix.ui.web;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obdetix.SdkConfig;
import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.page.AccountBindPage;
import com.obdetix.util.UrlParser;
import com.obdetix.util.UserDataStore;

/**
 * Hosts the login, register, forgot-password and bind pages in one web view. The current page is
 * stored in PageStore under "xoyoPageType": 1 login, 2 registerPassport, 3 registerPhone, 4
 * registerPhone2, 5 forgetPassword, 6 forgetPassword2, 7 forgetSendEmail, 8 bindTips, 9
 * bindAccount, 10 bindSuc, 11 bindFail.
 */
public class LoginFlowPage extends PassportApi.AccountView {
	private static String tag = LoginFlowPage.class.getSimpleName();
	private AccountBindPage.WebInterface webMethod;
	private Activity hostActivity = null;
	private WebView webView;
	/**
	 * False from the start of each load until the listener's onPageFinished; callJs reads it to
	 * choose between running a call at once and queueing it for the page.
	 */
	private boolean pageLoaded = false;
	/**
	 * One listener serves every page of this view, so its handling of calls and of the finished
	 * event is the same on all of them.
	 */
	private UrlParser.PageListener pageListener;

	/**
	 * Picks the start page when no type is stored, and the parent pages in loadPreviousPage.
	 */
	private boolean isBindFlow = false;
	/**
	 * Only held here; nothing in this class reads it.
	 */
	private String passwordHint;
	
	public LoginFlowPage(Activity activity) {
		// Without an activity nothing is set up and no page loads; webView stays null, and callJs
		// then drops every call.
		if (activity == null) {
			Logger.error(tag ,"InitView" ,"Cant find Activity" ,null);
		} else {
			this.hostActivity = activity;
			// The inherited activity field gets the same activity; PassportCheckApi.verifyAccount
			// sends its request with view.activity.
			this.activity = this.hostActivity;
			this.activity.setContentView(createLayout());
			webView = getWebView();

			pageListener = new UrlParser.PageListener() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean isHandled = false;
					// A match anywhere in the URL counts; returning true keeps the web view from
					// navigating to it, while false lets ordinary URLs load.
					if (url.indexOf("kingsoft://") >= 0) {
						webMethod.handleCall(url);
						isHandled = true;
					}
					return isHandled;
				}

				public void onPageFinished(WebView view, String url) {
					// LoadingClient calls this before it replays the queued calls, so calls made
					// from here on run at once.
					pageLoaded = true;
				}
			};

            // 处于绑定流程时
            if(PageState.getBindState() == 1003) {
                // The bind flow is read only once, here. Later changes to the bind state are not
                // seen by loadPageByType or loadPreviousPage.
                isBindFlow = true;
            }else{
                isBindFlow = false;
            }

			// Opens the page whose type is already stored, or the start page when none is.
			loadPageByType();
		}
	}

	/**
	 * Reloads the page for the stored type. A value of -1 means no type is stored; then the login
	 * page loads, or bind tips in the bind flow. Types 10, 11 and any unknown value fall through
	 * to the login page.
	 */
	private void loadPageByType() {
		if (PageStore.getInt("xoyoPageType") != -1){
			switch (PageStore.getInt("xoyoPageType")){
				case 1 :
					this.loadLoginPage();
					break;
				case 2 :
					this.loadRegisterPassportPage();
					break;
				case 3 :
					this.loadRegisterPhonePage();
					break;
				case 4 :
					this.loadRegisterPhone2Page();
					break;
				case 5 :
					// The forgot-password page receives getPassport(), which
					// loadForgetPasswordPage fills in only when it is non-empty.
					this.loadForgetPasswordPage(getPassport());
					break;
				case 6 :
					this.loadForgetPassword2Page();
					break;
				case 7 :
					this.loadForgetSendEmailPage();
					break;
				case 8 :
					this.loadBindTipsPage();
					break;
				case 9 :
					this.loadBindAccountPage();
					break;
				default :
					this.loadLoginPage();
			}
		}else {
			if(!isBindFlow) {
				this.loadLoginPage();
			}else{
				this.loadBindTipsPage();
			}
		}
	}
	
	/**
	 * Handles back navigation. Types 2, 5 and 7 return to their parent page. Bind tips (8), the
	 * first page of the bind flow, stays. Every other stored type steps back by one, e.g. 4 goes
	 * to 3 and 9 goes to 8. Type 1 becomes 0, which loadPageByType maps to login, and login then
	 * stores 1 again.
	 */
	public final void loadPreviousPage() {
		// With no stored type the back step is skipped and the start page loads below.
		if(PageStore.getInt("xoyoPageType") != -1 ) {
			int pageType = PageStore.getInt("xoyoPageType") ;

			// 二级页面返回到对应的上级页面
			if (pageType == 2 || pageType == 5 || pageType == 7) {
				// Outside the bind flow the parent is always login. In the bind flow, register
				// returns to bind tips (8) and both forgot-password pages return to bind account
				// (9).
				if (!isBindFlow) {
					PageStore.putInt("xoyoPageType", 1);
				}else {
					if (pageType == 2) {
						PageStore.putInt("xoyoPageType", 8);
					}else{
						PageStore.putInt("xoyoPageType", 9);
					}
				}
				this.loadPageByType();
				return ;
			}else if (pageType != 8) {
				// Example: 4 becomes 3 and registerPhone loads; 11 becomes 10, which
				// loadPageByType has no case for, so login loads and stores 1.
				PageStore.putInt("xoyoPageType" ,pageType - 1);
			}
		}
		this.loadPageByType();
	}

	/**
	 * set call method interface。
	 * 
	 * @param wm
	 */
	public final void setWebMethod(AccountBindPage.WebInterface wm) {
		this.webMethod = wm;
	}

	public final String getPasswordHint() {
		return passwordHint;
	}

	public final void setPasswordHint(String passwordHint) {
		this.passwordHint = passwordHint;
	}

	/**
	 * js方法
	 * 
	 * @param account
	 */
	public final void setAccount(String account) {
		// The account goes in as a quoted JSON string, so ab"c becomes setAccount("ab\"c") and the
		// quote stays inside the argument.
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setAccount" ,account));
	}

	/**
	 * js方法
	 * 
	 * @param pwd
	 */
	public final void setPwd(String pwd) {
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setPwd" ,pwd));
	}

	/**
	 * js方法
	 * 
	 * @param txt
	 */
	public final void setReSendText(String txt) {
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setReSendText" ,txt));
	}

	/**
	 * js方法
	 * 
	 * @param buttonId
	 * @param display
	 */
	private void setThirdPartyDisplay(String buttonId ,String display) {
		// Built as an array so buildCall quotes both values, giving for example
		// setThirdParyDisplay("Thridfb","false").
		String[] args = new String[2];
		args[0] = buttonId;
		args[1] = display;
		// Both values are strings. The display flag is "true" or "false", produced by
		// String.valueOf.
		UrlParser.callJs(pageLoaded, webView,UrlParser.buildCall("setThirdParyDisplay", args));
	}

	/**
	 * js方法
	 * 
	 * @param phone
	 */
	public final void showPhoneNumber(String phone) {
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setPhoneNumber" ,phone));
	}

	/**
	 * js方法
	 * 
	 * @param data
	 */
	public final void setAccountList(String[] data) {
		// Each entry becomes its own argument, so two accounts give setAccountList("a","b") rather
		// than a single array argument.
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setAccountList" ,data));
	}

	/**
	 * js 方法
	 * 
	 * @param second
	 * @param unitText
	 * @param reSendText
	 */
	public final void setCountdown(String second ,String unitText ,String reSendText) {
		// All three values are passed as quoted strings in this order, e.g.
		// setCountdown("60","s","Resend").
		String[] args = new String[3];
		args[0] = second;
		args[1] = unitText;
		args[2] = reSendText;
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setCountdown" ,args));
	}

	/**
	 * 加载账号密码页面
	 */
	public final void loadLoginPage() {

		// Each load method stores its type first, so loadPageByType and loadPreviousPage can
		// find the current page.
		PageStore.putInt("xoyoPageType" , 1);
		// Cleared before the calls below, so they are queued for the new page instead of running
		// on the page being replaced.
		pageLoaded = false;

		// These calls and setAccount run before loadUrl, right after pageLoaded is cleared, so
		// they always receive false.
		setThirdPartyDisplay("Thridfb" ,String.valueOf(SdkConfig.isDisplayFacebook()));
		setThirdPartyDisplay("Thridtw" ,String.valueOf(SdkConfig.isDisplayTwitter()));
		setThirdPartyDisplay("Thridgoogle" ,String.valueOf(SdkConfig.isDisplayGoogle()));
		setThirdPartyDisplay("Thridms" ,String.valueOf(SdkConfig.isDisplayMicrosoft()));

        // 语言设置显示
        boolean value = SdkConfig.isDisplayLanguageBar();
        // The boolean overload writes the value bare, giving setDisplayLanguageBar(true) without
        // quotes.
        UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setDisplayLanguageBar" ,value));

		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setVersion" ,"2.1.4"));

		// The last successful passport is filled in only when it is non-empty.
		if (!TextUtils.isEmpty(UserDataStore.getOnSuccessPassport())) {
			setAccount(UserDataStore.getOnSuccessPassport());
		}
		// Loaded last; the calls queued above run in the order they were made once this page
		// finishes.
		UrlParser.loadUrl(this.hostActivity ,webView ,"/login.html",pageListener);

	}

	/**
	 * 注册页面1
	 */
	public final void loadRegisterPassportPage() {

		PageStore.putInt("xoyoPageType" , 2);
		pageLoaded = false;
		
		// 手机快速注册入口
		boolean value = SdkConfig.isDisplayRegisterPhone() ;
        // Queued like the login page's calls, since pageLoaded was just cleared.
        UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setDisplayRegisterPhoneBtn" ,value));
        
		UrlParser.loadUrl(this.hostActivity ,webView ,"/registerPassport.html" ,pageListener);
	}

	/**
	 * 注册页面2
	 */
	public final void loadRegisterPhonePage() {

		PageStore.putInt("xoyoPageType" ,3);
		pageLoaded = false;

		// The country index is the upper-cased SIM country, which can be empty. It is kept only
		// when getCountryCode() is "CN"; any other code replaces it.
		String countyIndex = ((TelephonyManager)this.hostActivity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
		if(!getCountryCode().equals("CN")) {
			countyIndex = getCountryCode();
		}
		// The index is sent as a string argument, even when it is empty.
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setCountyIndex", countyIndex));
		UrlParser.loadUrl(this.hostActivity, webView, "/registerPhone.html", pageListener);
	}

	/**
	 * 获取验证码
	 */
	public final void loadRegisterPhone2Page() {

		PageStore.putInt("xoyoPageType" , 4);
		pageLoaded = false;
		UrlParser.loadUrl(this.hostActivity, webView, "/registerPhone2.html", pageListener);
	}

	/**
	 * 填写邮箱页面
	 */
	public final void loadForgetPasswordPage(String account) {

		PageStore.putInt("xoyoPageType" , 5);
		pageLoaded = false;
		
        // A null or empty account skips the prefill.
        if (!TextUtils.isEmpty(account)) {
			setAccount(account);
        }
		UrlParser.loadUrl(this.hostActivity, webView, "/forgetPassword.html", pageListener);
	}

	/**
	 * 重设密码
	 */
	public final void loadForgetPassword2Page() {

		PageStore.putInt("xoyoPageType" , 6);
		pageLoaded = false;
		UrlParser.loadUrl(this.hostActivity, webView, "/forgetPassword2.html", pageListener);
	}

	/**
	 * 发送邮件页面
	 */
	public final void loadForgetSendEmailPage() {

		PageStore.putInt("xoyoPageType" , 7);
		pageLoaded = false;
		UrlParser.loadUrl(this.hostActivity, webView, "/forgetSendEmail.html", pageListener);
	}

    /**
     * First page of the bind flow; because loadPreviousPage leaves type 8 unchanged, going back
     * reloads this page.
     */
    public final void loadBindTipsPage() {

        PageStore.putInt("xoyoPageType" , 8);
        pageLoaded = false;
        UrlParser.loadUrl(this.hostActivity, webView, "/bindTips.html", pageListener);
    }

    /**
	 * 绑定账号页面
	 */
	public final void loadBindAccountPage() {

		// During the bind flow this is also the parent of types 5 and 7 in loadPreviousPage.
		PageStore.putInt("xoyoPageType" , 9);
		pageLoaded = false;
		UrlParser.loadUrl(this.hostActivity, webView, "/bindAccount.html", pageListener);
		
	}

    /**
     * 绑定成功的页面
     */
    public final void loadBindSuccessPage() {

        // Stored as 10, so loadPreviousPage steps back from here to 9, the bind account page.
        PageStore.putInt("xoyoPageType" , 10);
        pageLoaded = false;
        UrlParser.loadUrl(this.hostActivity, webView, "/bindSuc.html", pageListener);

    }

    /**
     * 绑定失败的页面
     */
    public final void loadBindFailPage() {

        // Stored as 11, so back navigation goes to 10, the bind success page.
        PageStore.putInt("xoyoPageType" , 11);
        pageLoaded = false;
        UrlParser.loadUrl(this.hostActivity, webView, "/bindFail.html", pageListener);

    }

}
