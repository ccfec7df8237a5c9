/*
 * Hosts the passport registration HTML page and configures it through JavaScript right after
 * loading. In the bind state it replaces the submit button text with a localized string, and it
 * shows or hides the agreement depending on SdkConfig. Page URLs that contain the custom scheme
 * marker anywhere are handed to the WebInterface from setWebMethod.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.SdkConfig;
import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.PageState;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

public class RegisterPassportPage extends PassportApi.AccountView{
    /**
     * Fully qualified because this class shares its simple name with the page class whose
     * WebInterface it uses.
     */
    private com.obdetix.ui.page.RegisterPassportPage.WebInterface webMethod;
    private WebView webView;
    private String tag = RegisterPassportPage.class.getSimpleName();
    private boolean pageLoaded = false;

    public RegisterPassportPage(Activity activity){
        // A null activity only logs an error. webView stays null and nothing is loaded.
        if(activity == null){
            Logger.error(tag, "InitView", "Cant find Activity",null);
        }else{

            this.activity = activity;

            // Sets layout of activity
            this.activity.setContentView(createLayout());

            webView = getWebView();
            
            // 加载这个界面，
            UrlParser.loadUrl(this.activity, webView, "/registerPassport.html",
                new UrlParser.PageListener() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        boolean isHandled = false;
                        // indexOf matches the marker anywhere in the URL, not only as a prefix;
                        // matching URLs are reported as handled, and all others return false.
                        if (url.indexOf("kingsoft://") >= 0) {
                            webMethod.handleCall(url);
                            isHandled = true;
                        }
                        return isHandled;
                    }

                    public void onPageFinished(WebView view, String url){
                        pageLoaded=true;
                    }
                });
            
            // 处于绑定流程时
            if(PageState.getBindState() == 1003) {
                String txt = ToastUtils.getString("COM_KINGSOFT_REGISTER_BINDING_TXT");
                UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setSubmitText", txt));
            }
            
            // The agreement is shown unless purge mode is on: isUsePurge true gives false, and
            // false gives true.
            boolean value = true;
            if(SdkConfig.isUsePurge()) {
                value = false;
            }
            UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setDisplayAgreement" ,value));            

        }//end if
        
    }
    /**
    * set call method interface。
    * @param wm
    */
    public final void setWebMethod(com.obdetix.ui.page.RegisterPassportPage.WebInterface wm){
        this.webMethod = wm;
    }
}
