/*
 * Runs the passport login popup that lists saved accounts, built from a web LoginPage view and a
 * PassportLoginModel. init creates the view, the model around it and the WebInterface callback. It
 * then either logs in a saved account at once when auto-login is on, or builds the default layout
 * and loads the account history. Page actions arrive in WebInterface.handleCall and go to the
 * model. The exceptions are close and back, which use the header callback and PopupActivity's
 * static goBack.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.PassportLoginModel;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

/**
 * 描述：登录弹窗：包含注册、找回密码、帐号列表、登录
 */
public class AccountListPage extends PopupAction {

    /**
     * Fully qualified because this package has its own LoginPage class with the same simple name.
     */
    private com.obdetix.ui.web.LoginPage accountListView;
    private PassportLoginModel accountListModel;

    private String tag = AccountListPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        accountListView = new com.obdetix.ui.web.LoginPage(mActivity);
        Logger.debug(tag,"call","init model..");
        accountListModel = new PassportLoginModel(mActivity, accountListView);
        Logger.debug(tag,"call","init button listener..");
        accountListView.setLoginCallback(new WebInterface());
        // Auto-login returns early, so the default layout and account history are not loaded on
        // that path.
        if (PageState.isAutoLogin()) {
            Logger.debug(tag,"call","auto login..");
            // 自动登录
            accountListModel.loginSavedAccount();
            return;
        }
        // 创建默认页面
        accountListView.createDefaultLayout();
        accountListModel.loadAccountHistory();
    }

    /**
     * Nothing is dismissed on pause, unlike AccountBindPage, which hides its dialog.
     */
    @Override
    public final void onPause() {
    }

    /**
     * Returns false, where AccountCenterPage returns true after stopping its timer.
     */
    @Override
    public final boolean handleTouch() {
        // 不处理
        return false;
    }

    /**
     * Null until addJsInterface is called, so closesPage requires that call to have happened
     * first.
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
                case "registerPhonePage": // 注册页面
                    // Here registerPhonePage opens the register popup as it is, unlike LoginPage,
                    // which sets bind state 1003 first.
                    accountListModel.openRegisterPopup();
                    break;
                // Passes the page's account value on, or null if the page sent none.
                case "forgetPwdPage": // 找回密码页面
                    accountListModel.openForgetPasswordPopup(params.get("account"));
                    break;
                case "clickAccountList": // （网页模式）点击当前账号
                    accountListModel.selectAccount(params.get("account"));
                    break;
                case "delAccountList": // （网页模式）删除账号列表帐号
                    accountListModel.removeAccount(params.get("account"));
                    break;
                case "login": // （网页模式）登录
                    accountListModel.loginWithCredentials(params.get("account"), params.get("pwd"));
                    break;
                case "quickLogin": // （网页模式）快速登录
                    accountListModel.submitQuickLogin();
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
