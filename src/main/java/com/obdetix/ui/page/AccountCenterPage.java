/*
 * Shows the account center popup for a signed-in user. From it the page can link a passport or
 * phone, log out, open web links and fetch a token. init first requires a uid from
 * LoginController; only then does it build a UserInfoPage view, a UserInfoModel around it, the
 * WebInterface bridge and a touch listener, and finally load the user info. A countdown timer held
 * statically by UserInfoModel is shared by the touch listener and handleTouch; both cancel it and
 * clear the timer message. mActivity is kept so page calls can start browser intents.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obdetix.AccountSession;
import com.obdetix.LoginController;
import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.UserInfoModel;
import com.obdetix.ui.web.UserInfoPage;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

/**
 * 描述：个人中心弹窗：包含关联帐号、登出帐号
 */
public class AccountCenterPage extends PopupAction {

    /**
     * Set before the uid check, so it holds the activity even when init returns early; openLink
     * uses it to start the browser intent.
     */
    private Activity mActivity;
    /**
     * Both stay null when init returns early for a missing uid.
     */
    UserInfoPage accountCenterView;
    UserInfoModel accountCenterModel;

    private final String tag = AccountCenterPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        this.mActivity = mActivity;
        LoginController.getInstance();
        // Without a uid, shows a toast, turns off the back handler and finishes. The finish is
        // skipped if the activity is already finishing; either way init returns before the view
        // and model are built.
        if (!LoginController.hasUid()) {
            ToastUtils.showToast(mActivity,ToastUtils.getString("KS_NOT_LOGING"),Toast.LENGTH_LONG);
            if (!mActivity.isFinishing()) {
                PopupActivity.setBackLsnrHandlerStatus(false);
                mActivity.finish();
            }
            return;
        }
        Logger.debug(tag,"call","init view..");
        accountCenterView = new UserInfoPage(mActivity);
        Logger.debug(tag,"call","init model..");
        accountCenterModel = new UserInfoModel(mActivity, accountCenterView);
        Logger.debug(tag,"call","init button listener..");
        accountCenterView.setWebMethod(new WebInterface());
        // Any touch on the web view stops a running timer and clears its message. Returning false
        // leaves the event for the web view to handle as usual.
        accountCenterView.getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (UserInfoModel.getTimer() != null) {
                    UserInfoModel.getTimer().cancel();
                    accountCenterView.setTimerMsg("");
                }
                return false;
            }
        });
        Logger.debug(tag,"call","init user info..");
        accountCenterModel.loadUserInfo();
    }

    /**
     * Performs the same cancel as the touch listener but returns true. It uses accountCenterView,
     * which is only built after the uid check, so it expects init to have passed that check
     * whenever a timer exists.
     */
    @Override
    public final boolean handleTouch() {
        if (UserInfoModel.getTimer() != null) {
            UserInfoModel.getTimer().cancel();
            accountCenterView.setTimerMsg("");
        }
        return true;
    }

    /**
     * Null until addJsInterface is called; closesPage depends on it being set.
     */
    private PopupActivity.HeaderInterface headerCallback;

    @Override
    public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String interfaceName) {
        this.headerCallback = headerInterface;
    }

    public final class WebInterface {

        public final void handleCall(String origin) {
            // 解析出代表要调用的Java方法名与入参集合
            String methodName = UrlParser.getMethodName(origin);
            HashMap<String, String> params = UrlParser.getParams(origin);

            switch (methodName) {
                // These case strings must match exactly what the page sends, including the
                // spelling "connent".
                case "connentPassportPage": // 关联Xoyo账号
                    accountCenterModel.openBindPassportPopup();
                    break;
                case "connentPhonePage": // 关联手机号
                    accountCenterModel.openConnectPhonePopup();
                    break;
                case "logout": // 登出
                    accountCenterModel.logoutAndClose();
                    break;
                // The popup is closed before UserInfoModel.checkAd runs.
                case "closesPage": // 关闭页面
                    headerCallback.close();
                    UserInfoModel.checkAd();
                    break;
                case "backPage": // 返回页面
                    PopupActivity.HeaderInterface.goBack();
                    break;
                // Only http and https links are opened, and the comparison ignores case. "HTTPS"
                // passes, while a "file" link, or one with no scheme at all (getScheme returns
                // null), is logged and dropped.
                case "openLink": //打开网页
                    Uri uri = Uri.parse(params.get("url"));
                    String scheme = uri.getScheme();
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        Logger.error("WebInterface", "callMethod", "can not open " + origin,null);
                        break;
                    }
                    // CATEGORY_BROWSABLE restricts the ACTION_VIEW intent to activities that
                    // declare they can be opened from a browser link.
                    Intent it =new Intent(Intent.ACTION_VIEW, uri);
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    mActivity.startActivity(it);
                    break;
                // The token is sent back by running a setTpToken call, built by
                // UrlParser.buildCall, in this popup's own web view.
                case "getTpToken"://获取TpToken
                    UrlParser.callJs(accountCenterView.getWebView(), UrlParser.buildCall("setTpToken", AccountSession.getInstance().getTpToken()));
                    break;
                default:
                    Logger.error("WebInterface", "callMethod", "can not find " + origin,null);
                    break;
            }
        }

    }

}
