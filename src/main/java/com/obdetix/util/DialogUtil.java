/*
 * Builds and shows modal dialogs on the UI thread: a native spinner overlay, and three web dialogs
 * (alert, confirm, captcha) that each load a bundled HTML page into a WebView placed over a dark
 * rounded frame. Each web dialog fills in the page's text through JavaScript calls once the page
 * has finished loading. It learns the user's choice when the page navigates to a URL with a custom
 * scheme prefix; that URL is intercepted, parsed into a method name and dispatched. The latest
 * dialog of each kind is kept in a public static field, and every web dialog overwrites the shared
 * WebView field.
 */
package com.obdetix.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.response.ApiUrls;
import com.obdetix.request.params.RequestParams;
import com.obdetix.resource.KSColor;
import com.obdetix.sdk.Session;

import java.util.HashMap;

public class DialogUtil {

	/**
	 * Reassigned by every showAlert, showConfirm and showCaptcha call, so it refers only to the
	 * most recently built web dialog.
	 */
	private static WebView webView;
	/**
	 * Non-null while a spinner may be on screen; showLoading checks it to avoid stacking a second
	 * spinner, and dismissLoading resets it.
	 */
	public static Dialog loadingDialog;
	/**
	 * Assigned after show and never cleared in this class, so it can still point to a dialog that
	 * has already been dismissed.
	 */
	public static Dialog alertDialog;
	public static Dialog confirmDialog;
	public static Dialog captchaDialog;

	private static String logTag = DialogUtil.class.getSimpleName();

	/**
	 * Logs the text as an error, then shows it as an alert with no confirm callback over whatever
	 * activity the session reports as current.
	 */
	public static void showMessage(final String title, final String content) {
		Logger.error(logTag, title, content, null);
		Activity activity = Session.getCurrentActivity();
		showAlert(activity, title, content, null);
	}

	public static void showLoading(final Activity activity, final String title,
			final boolean cancelable) {
		// The whole build runs inside runOnUiThread, so callers on any thread can use this method.
		activity.runOnUiThread(new Runnable() {

			public void run() {
				// A new spinner is built only when none is showing, so a repeated call while one
				// is visible keeps the first title.
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = new Dialog(activity);
					loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loadingDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					// Sizes are given in dp and converted to pixels so the box looks the same
					// across screen densities: it is 100 dp wide and 120 dp tall.
					int height = CommonUtil.dpToPx(activity, 120);
					int width = CommonUtil.dpToPx(activity, 100);

					LinearLayout mLinearLayout = new LinearLayout(activity);
					LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
							width, height);
					mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;

					GradientDrawable shape = new GradientDrawable();
					shape.setCornerRadius(CommonUtil.dpToPx(activity, 5));
					shape.setColor(Color
							.parseColor(KSColor.DIALOG_TRANSPARENT_BLACK));
					mLinearLayout.setBackgroundDrawable(shape);
					mLinearLayout.setLayoutParams(mLayoutParams);
					mLinearLayout.setOrientation(LinearLayout.VERTICAL);

					ProgressBar progressBar = new ProgressBar(activity);
					int top = CommonUtil.dpToPx(activity, 10);
					// The progress bar is a 60 dp square placed 10 dp below the top of the box,
					// with the title text beneath it.
					int pbWH = CommonUtil.dpToPx(activity, 60);
					LinearLayout.LayoutParams mgParams = new LinearLayout.LayoutParams(
							pbWH, pbWH);
					mgParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
					mgParams.setMargins(0, top, 0, 0);
					progressBar.setLayoutParams(mgParams);

					TextView textView = new TextView(activity);
					textView.setText(title);
					textView.setTextSize(16);
					textView.setTextColor(Color.WHITE);
					textView.setGravity(Gravity.CENTER);

					mLinearLayout.addView(progressBar);
					mLinearLayout.addView(textView);

					loadingDialog.setContentView(mLinearLayout, mLayoutParams);
					loadingDialog.setCancelable(cancelable);
					// Any exception from show is ignored so the call cannot crash the caller;
					// loadingDialog stays assigned in that case.
					try {
						loadingDialog.show();
					} catch (Exception e) {
					}
				}

			}
		});

	}

	/**
	 * Does nothing when no spinner is showing. The field is reset to null only after dismiss
	 * returns normally, so a later showLoading builds a fresh dialog.
	 */
	public static void dismissLoading(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
						loadingDialog = null;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * The listener may be null; the page's onConfirm action dismisses the dialog first and calls
	 * the listener only if one was given.
	 */
	public static void showAlert(final Activity activity, final String title,
			final String message, final ConfirmListener listener) {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				// A new Dialog is created on every call, so two quick calls produce two stacked
				// alerts.
				final Dialog mDialog = new Dialog(activity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				RelativeLayout mRelativeLayout = new RelativeLayout(activity);
				RelativeLayout.LayoutParams mRParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);

				RelativeLayout frame = new RelativeLayout(activity);
				// The frame is a 310x250 dp box centred with 10 dp margins. The WebView, at
				// 330x290 dp, is added after it, so it is drawn on top of the frame and is larger
				// than it.
				int height = CommonUtil.dpToPx(activity, 250);
				int width = CommonUtil.dpToPx(activity, 310);
				int margin = CommonUtil.dpToPx(activity, 10);
				RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
						width, height);
				frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				frameParams.setMargins(margin, margin, margin, margin);

				GradientDrawable frameBackground = new GradientDrawable();
				frameBackground.setCornerRadius(CommonUtil.dpToPx(activity, 5));
				frameBackground.setColor(Color.parseColor(KSColor.DIALOG_TRANSPARENT_BLACK));
				frame.setBackgroundDrawable(frameBackground);
				frame.setLayoutParams(frameParams);
				frame.setGravity(Gravity.CENTER);

				int webHeight = CommonUtil.dpToPx(activity, 290);
				int webWidth = CommonUtil.dpToPx(activity, 330);
				webView = new WebView(activity);
				RelativeLayout.LayoutParams mgParams = new RelativeLayout.LayoutParams(
						webWidth, webHeight);
				mgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				webView.setLayoutParams(mgParams);

				mRelativeLayout.addView(frame);
				mRelativeLayout.addView(webView);

				mDialog.setContentView(mRelativeLayout, mRParams);
				// A transparent window background leaves only the rounded frame and the page
				// visible.
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setCancelable(true);

				// Loads the bundled alert page. The listener below is the only link between the
				// page and native code: navigation requests go in, and JavaScript calls go out.
				UrlParser.loadUrl(activity, webView, "/alert.html",
						new UrlParser.PageListener() {
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								// Only URLs that contain the custom scheme prefix anywhere in them
								// are claimed by returning true; any other URL returns false and
								// is left to the caller.
								boolean handle = false;
								if (url.indexOf("kingsoft://") >= 0) {
									handle = true;
									String methodName = UrlParser
											.getMethodName(url);
									// A switch on a String needs a non-null method name. Unknown
									// names are only logged, and the dialog stays open.
									switch (methodName) {
									case "onConfirm":
										mDialog.dismiss();
										if (listener != null) {
											listener.onConfirm();
										}
										break;
									case "closesPage":
										mDialog.dismiss();
										break;
									default:
										Logger.error("WebInterface",
												"callMethod", "can not find "
														+ url, null);
										break;
									}
								}
								return handle;
							}

							// Title and message are sent only after loading finishes, so the calls
							// run against the loaded page.
							public void onPageFinished(WebView view, String url) {
								UrlParser
										.callJs(
												view,
												UrlParser.buildCall(
														"setMsgTitle", title));
								UrlParser
										.callJs(
												view,
												UrlParser
														.buildCall(
																"setMsgContext",
																message));
							}
						});
				mDialog.show();
				// The field is set only after show, so it stays at the previous alert until this
				// one is on screen.
				alertDialog = mDialog;

			}
		});

	}

	/**
	 * Uses the same layout as showAlert but loads the confirm page and also sets both button
	 * labels. Here the listener is called without a null check, so callers must pass one.
	 */
	public static void showConfirm(final Activity activity,
			final String title, final String context,
			final String labelConfirm, final String labelCancel,
			final ConfirmCancelListener listener) {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				final Dialog mDialog = new Dialog(activity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				RelativeLayout mRelativeLayout = new RelativeLayout(activity);
				RelativeLayout.LayoutParams mRParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);

				RelativeLayout frame = new RelativeLayout(activity);
				int height = CommonUtil.dpToPx(activity, 250);
				int width = CommonUtil.dpToPx(activity, 310);
				int margin = CommonUtil.dpToPx(activity, 10);
				RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
						width, height);
				frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				frameParams.setMargins(margin, margin, margin, margin);

				GradientDrawable frameBackground = new GradientDrawable();
				frameBackground.setCornerRadius(CommonUtil.dpToPx(activity, 5));
				frameBackground.setColor(Color.parseColor(KSColor.DIALOG_TRANSPARENT_BLACK));
				frame.setBackgroundDrawable(frameBackground);
				frame.setLayoutParams(frameParams);
				frame.setGravity(Gravity.CENTER);

				int webHeight = CommonUtil.dpToPx(activity, 290);
				int webWidth = CommonUtil.dpToPx(activity, 330);
				webView = new WebView(activity);
				RelativeLayout.LayoutParams mgParams = new RelativeLayout.LayoutParams(
						webWidth, webHeight);
				mgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				webView.setLayoutParams(mgParams);

				mRelativeLayout.addView(frame);
				mRelativeLayout.addView(webView);

				mDialog.setContentView(mRelativeLayout, mRParams);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setCancelable(true);

				UrlParser.loadUrl(activity, webView, "/confirm.html",
						new UrlParser.PageListener() {
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								boolean handle = false;
								if (url.indexOf("kingsoft://") >= 0) {
									handle = true;
									String methodName = UrlParser
											.getMethodName(url);
									switch (methodName) {
									case "onConfirm":
										mDialog.dismiss();
										listener.onConfirm();
										break;
									// onCancel only closes the dialog; ConfirmCancelListener adds
									// no callback for it.
									case "onCancel":
										mDialog.dismiss();
										break;
									case "closesPage":
										mDialog.dismiss();
										break;
									default:
										Logger.error("WebInterface",
												"callMethod", "can not find "
														+ url, null);
										break;
									}
								}
								return handle;
							}

							public void onPageFinished(WebView view, String url) {
								UrlParser
										.callJs(
												view,
												UrlParser.buildCall(
														"setMsgTitle", title));
								UrlParser
										.callJs(
												view,
												UrlParser.buildCall(
														"setMsgContext",
														context));
								// The button labels are applied after the title and text, and the
								// cancel label is set before the confirm label.
								UrlParser.callJs(view, UrlParser
										.buildCall("setCancelBtnText",
												labelCancel));
								UrlParser.callJs(view, UrlParser
										.buildCall("setConfirmBtnText",
												labelConfirm));
							}
						});
				mDialog.show();
				confirmDialog = mDialog;

			}
		});

	}

	/**
	 * Same layout as the other web dialogs, but the page shows a captcha image fetched from a URL
	 * built from the caller's request parameters. On confirm, the typed text parsed from the
	 * intercepted URL goes to the listener.
	 */
	public static void showCaptcha(final Activity activity,
			final RequestParams requestParams, final CaptchaListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog mDialog = new Dialog(activity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				RelativeLayout mRelativeLayout = new RelativeLayout(activity);
				RelativeLayout.LayoutParams mRParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);

				RelativeLayout frame = new RelativeLayout(activity);
				int height = CommonUtil.dpToPx(activity, 250);
				int width = CommonUtil.dpToPx(activity, 310);
				int margin = CommonUtil.dpToPx(activity, 10);
				RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
						width, height);
				frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				frameParams.setMargins(margin, margin, margin, margin);

				GradientDrawable frameBackground = new GradientDrawable();
				frameBackground.setCornerRadius(CommonUtil.dpToPx(activity, 5));
				frameBackground.setColor(Color.parseColor(KSColor.DIALOG_TRANSPARENT_BLACK));
				frame.setBackgroundDrawable(frameBackground);
				frame.setLayoutParams(frameParams);
				frame.setGravity(Gravity.CENTER);

				int webHeight = CommonUtil.dpToPx(activity, 290);
				int webWidth = CommonUtil.dpToPx(activity, 330);
				webView = new WebView(activity);
				RelativeLayout.LayoutParams mgParams = new RelativeLayout.LayoutParams(
						webWidth, webHeight);
				mgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				webView.setLayoutParams(mgParams);

				mRelativeLayout.addView(frame);
				mRelativeLayout.addView(webView);

				mDialog.setContentView(mRelativeLayout, mRParams);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setCancelable(true);

				// These entries are added to the caller's own params object, so they remain on it
				// after this call returns.
				requestParams.put("appId", SdkConfig.getAppId());
				requestParams.put("cver", "2.1.4");
				// The image URL is the ApiUrls endpoint, then '?', then the string form of the
				// params.
				final String getCaptchaUrl = ApiUrls.buildUrl(15) + "?"
						+ requestParams.toString();

				UrlParser.loadUrl(activity, webView, "/captcha.html",
						new UrlParser.PageListener() {
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								boolean handle = false;
								if (url.indexOf("kingsoft://") >= 0) {
									handle = true;
									String methodName = UrlParser
											.getMethodName(url);
									// Parameters are parsed for every intercepted URL, but only
									// onConfirm reads them. If the URL carries no captcha key,
									// HashMap.get returns null and the listener receives null.
									HashMap<String, String> params = UrlParser
											.getParams(url);
									switch (methodName) {
									case "onConfirm":
										mDialog.dismiss();
										listener.onCaptchaEntered(params
												.get("captcha"));
										break;
									case "onCancel":
										mDialog.dismiss();
										break;
									case "closesPage":
										mDialog.dismiss();
										break;
									default:
										Logger.error("WebInterface",
												"callMethod", "can not find "
														+ url, null);
										break;
									}
								}
								return handle;
							}

							public void onPageFinished(WebView view, String url) {
								// The only data sent to the captcha page is the image URL; it has
								// no title or button labels.
								UrlParser.callJs(view, UrlParser
										.buildCall("setCaptchaImg",
												getCaptchaUrl));
							}
						});
				mDialog.show();
				captchaDialog = mDialog;
			}
		});

	}

	/**
	 * The listeners are abstract classes with protected callbacks. DialogUtil can call them
	 * because the callers are nested inside this class.
	 */
	public abstract static class ConfirmListener {
		protected abstract void onConfirm();
	}

	public abstract static class CaptchaListener {
		protected abstract void onCaptchaEntered(String captcha);
	}

	/**
	 * Adds nothing to ConfirmListener: showConfirm calls only onConfirm, and a cancel just closes
	 * the dialog.
	 */
	public abstract static class ConfirmCancelListener extends ConfirmListener {
	}

}
