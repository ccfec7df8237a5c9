/*
 * Shows a page in a full-screen, cancelable dialog with a WebView over a spinner, and lets the
 * page control the dialog through links in a custom scheme. show builds the views, opens the
 * dialog and hands loading to UrlParser, whose PageListener receives navigation, error and finish
 * events. Ordinary links load inside the same WebView, while custom-scheme links are parsed into
 * an action and parameters and are never loaded. pageLoaded tracks whether the current page has
 * finished and is passed to UrlParser.callJs.
 */
package com.obdetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.obdetix.resource.KSColor;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

public final class WebDialog {

    private Dialog dialog;
    private boolean pageLoaded = false;
    private WebView webView;
    private ProgressBar loadingBar;
    private static Activity activity;
    
    public WebDialog(Activity activity) {
        WebDialog.activity = activity;
    }

    public void show(String url) {
        Dialog webdialog = new Dialog(WebDialog.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        webdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout relativeLayout = new RelativeLayout(WebDialog.activity);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        RelativeLayout container = new RelativeLayout(WebDialog.activity);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(CommonUtil.dpToPx(activity, 5));
        gd.setColor(Color.parseColor(KSColor.DIALOG_TRANSPARENT_BLACK));
        container.setBackgroundDrawable(gd);
        container.setGravity(Gravity.CENTER);

        this.webView = new WebView(WebDialog.activity);
        LayoutParams webLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.webView.setLayoutParams(webLp);

        ProgressBar loadingBar = new ProgressBar(WebDialog.activity);
        int size = CommonUtil.dpToPx(activity, 50);
        LayoutParams pLP = new LayoutParams(size, size);
        pLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setLayoutParams(pLP);
        this.loadingBar = loadingBar;

        relativeLayout.addView(container);
        relativeLayout.addView(loadingBar);
        // Children stack in the order they are added, so the WebView sits above the spinner and
        // the rounded background.
        relativeLayout.addView(this.webView);

        webdialog.setContentView(relativeLayout, lp);
        webdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        webdialog.setCancelable(true);
        this.dialog = webdialog;
        this.dialog.show();

        // Parsed once so that each token request can be checked against the host the dialog was
        // opened with.
        final Uri startUri = Uri.parse(url);
        
        // onTimeout is left empty, so a timeout neither closes the dialog nor hides the spinner.
        UrlParser.loadUrl(WebDialog.activity, this.webView, url, new UrlParser.PageListener(5000) {
            @Override
            public void onTimeout() {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                // Returning true for every URL means the WebView never navigates on its own; other
                // links are loaded explicitly in the else branch.
                if (url.indexOf("kingsoft://") >= 0) {
                    // every kingsoft:// link is consumed here, known action or not
                    handled = true;
                    String action = UrlParser.getMethodName(url);
                    HashMap<String, String> params = UrlParser.getParams(url);
                    // openLink hands the url parameter to whatever app handles ACTION_VIEW.
                    // backPage steps back through the WebView history and closes the dialog once
                    // there is nothing to go back to.
                    switch (action) {
                        case "openLink":
                            Uri uri = Uri.parse(params.get("url"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                            break;
                        case "backPage":
                            if (WebDialog.this.webView.canGoBack()) {
                                WebDialog.this.webView.goBack();
                            } else {
                                dialog.dismiss();
                            }
                            break;
                        case "closesPage":
                            dialog.dismiss();
                            break;
                        case "getTpToken":
                            // The token is sent only if the page now showing has the same host as
                            // the start URL and a tpToken exists; otherwise the request is
                            // ignored.
                            if (isSameOrigin(view.getUrl(), startUri) && !TextUtils.isEmpty(AccountSession.getInstance().getTpToken())) {
                                UrlParser.callJs(pageLoaded, WebDialog.this.webView, UrlParser.buildCall("setTpToken", AccountSession.getInstance().getTpToken()));
                            }
                            break;
                        default:
                    }
                } else {
                    // Cleared before the load, so the value later passed to callJs stays false
                    // until onPageFinished runs for the new page.
                    pageLoaded = false;
                    view.loadUrl(url);
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error closes the whole dialog rather than showing an error page.
                dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.GONE);
                pageLoaded = true;
            }
        });
    }

    /**
     * When both URLs have a host, only the hosts are compared, ignoring case, so page host
     * "PAY.host" matches start host "pay.host". When both lack a host, the schemes decide. An
     * empty page URL or a missing start URI never matches.
     */
    private static boolean isSameOrigin(String pageUrl, Uri start) {
        if (TextUtils.isEmpty(pageUrl) || start == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String pageHost = page.getHost();
        String startHost = start.getHost();
        if (pageHost == null || startHost == null) {
            return pageHost == null && startHost == null && TextUtils.equals(page.getScheme(), start.getScheme());
        }
        return pageHost.equalsIgnoreCase(startHost);
    }

}
