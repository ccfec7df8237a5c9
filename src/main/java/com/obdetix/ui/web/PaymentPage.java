/*
 * Hosts the payment HTML page and feeds it data through JavaScript calls. After loading, the
 * constructor sends five display flags read from SdkConfig, one per payment method, and
 * sendProductInfo later sends the product details. Navigations to URLs containing the custom
 * scheme marker go to the PayPage.WebInterface given to setWebMethod, which must be set before the
 * page triggers one.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.SdkConfig;
import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.ui.page.PayPage;
import com.obdetix.util.UrlParser;

public class PaymentPage extends PassportApi.AccountView {

	private PayPage.WebInterface webMethod;
	private Activity hostActivity = null;
	private WebView webView;
	private boolean pageLoaded = false;

	public PaymentPage(Activity activity) {
		// With a null activity only an error is logged. webView stays null and no page is
		// loaded.
		if (activity == null) {
			Logger.error(PaymentPage.class.getSimpleName(), "InitView", "Cant find Activity",null);
		} else {
			hostActivity = activity;
			this.activity = hostActivity;
			hostActivity.setContentView(createLayout());
			webView = getWebView();
			// 加载这个界面，
			UrlParser.loadUrl(hostActivity, webView, "/payment.html", new UrlParser.PageListener() {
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
			
			// Each flag is read at construction time and sent with the pageLoaded value current at
			// that moment; only the listener above sets it to true.
			boolean enableAlipayPayment = SdkConfig.isEnableAlipayPayment();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayAlipay", enableAlipayPayment));

			boolean enableAlibankPayment = SdkConfig.isEnableAlibankPayment();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayBankpay", enableAlibankPayment));

			boolean enableJDPayment = SdkConfig.isEnableJDPayment();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayJdpay", enableJDPayment));

			boolean enableWXPayment = SdkConfig.isEnableWXPayment();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayWxpay", enableWXPayment));

			boolean enableMobilePayment = SdkConfig.isEnableMobilePayment();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayMobilepay", enableMobilePayment));

			
		} // end if
	}

	public final void setWebMethod(PayPage.WebInterface webMethod) {
		this.webMethod = webMethod;
	}
	
	public final void sendProductInfo(PayRequest request) {
		// Three arguments in order: name, then price joined directly to its title with no
		// separator (price 6 and title "X" give "6X"), then description. request must be non-null.
		String[] args = { request.getProductName(), String.valueOf(request.getPrice()) + request.getPriceTitle(), request.getProductDesc() };
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setProductInfo", args));
	}

}
