/*
 * Runs a login popup whose login action binds an account, with links to phone registration and
 * password recovery. init builds a BindingPage view, an AccountBindModel around it and the
 * WebInterface callback; nothing else runs at startup. Each page call then reaches
 * WebInterface.handleCall and becomes one model call, a header-callback close, or PopupActivity's
 * static goBack.
 */
package com.obdetix.ui.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.AccountBindModel;
import com.obdetix.ui.web.BindingPage;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

/**
 * 描述：登录弹窗：包含登录、手机注册、找回密码
 */
public class LoginPage extends PopupAction {

    private BindingPage loginView;
    private AccountBindModel loginModel;

    private String tag = LoginPage.class.getSimpleName();

    @SuppressLint("NewApi")
    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        loginView = new BindingPage(mActivity);
        Logger.debug(tag,"call","init model..");
        loginModel = new AccountBindModel(mActivity, loginView);
        Logger.debug(tag,"call","init button listener..");
        loginView.setBindCallback(new WebInterface());
    }

    /**
     * Set by addJsInterface; closesPage throws NullPointerException while it is still null.
     */
    private PopupActivity.HeaderInterface headerCallback;

    @Override
    public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String interfaceName) {
        this.headerCallback = headerInterface;
    }

    public final class WebInterface {

        /**
         * Names that match no case are only logged, together with the full origin string.
         */
        public final void handleCall(String origin) {
            // 解析出代表要调用的Java方法名与入参集合
            String methodName = UrlParser.getMethodName(origin);
            HashMap<String, String> params = UrlParser.getParams(origin);

            switch (methodName) {
                case "registerPhonePage": // 注册页面
                    loginModel.openRegisterPopup();
                    break;
                case "forgetPwdPage": // 找回密码页面
                    loginModel.openForgetPasswordPopup(params.get("account"));
                    break;
                // Here login goes through bindAccount with the page's account and pwd, not through
                // a plain login call.
                case "login": // 登录
                    loginModel.bindAccount(params.get("account"), params.get("pwd"));
                    break;
                case "closesPage": // 关闭页面
                    headerCallback.close();
                    break;
                case "backPage": // 返回页面
                    PopupActivity.HeaderInterface.goBack();
                    break;
                default:
                    Logger.error("WebInterface", "callMethod", "can not find " + origin,null);
                    break;
            }
        }

    }

}
