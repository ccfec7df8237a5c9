package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.SdkConfig;
import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.page.PhoneRegisterPage;
import com.obdetix.util.UrlParser;

/**
 * Hosts registerPhone.html. loadRegisterPhone2 then moves the same web view to the second step,
 * registerPhone2.html.
 */
public class RegisterPhonePage extends PassportApi.AccountView {

    private Activity hostActivity = null;
    private WebView webView;
    private String tag = RegisterPhonePage.class.getSimpleName();
    private boolean pageLoaded = false;
    private PhoneRegisterPage.WebInterface webMethod;

    public RegisterPhonePage(Activity activity) {
        // A null activity only logs an error. hostActivity and webView stay null, so later calls
        // pass a null view.
        if (activity == null) {
            Logger.error(tag, "InitView", "Cant find Activity",null);
        } else {

            this.hostActivity = activity;

            this.activity = this.hostActivity;

            // Sets layout of activity
            this.activity.setContentView(createLayout());

            webView = getWebView();

            // 加载这个界面，
            UrlParser.loadUrl(hostActivity, webView, "/registerPhone.html", new UrlParser.PageListener() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean isHandled = false;
                    if (url.indexOf("kingsoft://") >= 0) {
                        webMethod.handleCall(url);
                        isHandled = true;
                    }
                    return isHandled;
                }

                public void onPageFinished(WebView view, String url) {
                    pageLoaded = true;
                }
            });

            // The agreement is displayed unless purge mode is on.
            boolean value = true;
            if (SdkConfig.isUsePurge()) {
                value = false;
            }
            UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayAgreement", value));
            
        }// end if

    }

    /**
     * Switches to the second registration step. It relies on the constructor having run with a
     * non-null activity, because it reuses hostActivity and webView.
     */
    public final void loadRegisterPhone2() {
        // 加载这个界面，
        pageLoaded = false;
        // pageLoaded was cleared just above, so setter calls made before this page finishes
        // receive false.
        UrlParser.loadUrl(this.hostActivity, webView, "/registerPhone2.html", new UrlParser.PageListener() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;
                if (url.indexOf("kingsoft://") >= 0) {
                    webMethod.handleCall(url);
                    isHandled = true;
                }
                return isHandled;
            }

            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // This runs after pageLoaded is set, so the resend delay is requested with the
                // flag already true.
                setReSendDelay(true);
            }
        });
    }

	/**
	 * set call method interface。
	 * 
	 * @param wm
	 */
	public final void setWebMethod(PhoneRegisterPage.WebInterface wm) {
		this.webMethod = wm;
	}

	public final void setSubmitText(String txt) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setSubmitText", txt));
	}

	public final void setReSendDelay(boolean enable) {
		UrlParser.callJs(this.pageLoaded ,this.webView ,UrlParser.buildCall("setReSendDelay" ,enable));
	}

	public final void setCountdown(String second ,String unitText ,String reSendText) {
		// The argument order is fixed: seconds, unit text, resend text.
		String[] args = new String[3];
		args[0]=second;
		args[1]=unitText;
		args[2]=reSendText;
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setCountdown",args));
	}

}
