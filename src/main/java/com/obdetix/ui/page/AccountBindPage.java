/*
 * Hosts a combined login, registration, password-recovery and bind-login popup whose screens are
 * all shown in one LoginFlowPage web view. init builds the view first, then a LoginPageModel
 * around it, then installs WebInterface so calls from the page reach Java. The xoyoPageType value
 * in PageStore decides which startup work runs. After that, each page action arrives as one string
 * in WebInterface.handleCall, which sends screen changes to the view and requests to the model.
 * addJsInterface supplies the header callback that closes the popup.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.LoginPageModel;
import com.obdetix.ui.web.LoginFlowPage;
import com.obdetix.util.UrlParser;
import com.obdetix.util.UserDataStore;

import java.util.HashMap;

/**
 * 描述：登录绑定弹窗：包含登录、注册、找回密码、绑定登录
 */
public class AccountBindPage extends PopupAction {

    private LoginFlowPage bindView;
    private LoginPageModel bindModel;

    /**
     * Tag for the debug lines in init; the error log in handleCall uses the fixed tag
     * "WebInterface" instead.
     */
    private String tag = AccountBindPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        // 创建视图
        Logger.debug(tag,"call","init view..");
        // The view is created first because LoginPageModel takes it in its constructor.
        bindView = new LoginFlowPage(mActivity);
        Logger.debug(tag,"call","init model..");
        bindModel = new LoginPageModel(mActivity, bindView);
        Logger.debug(tag,"call","init button listener..");
        bindView.setWebMethod(new WebInterface());
        // 获取页面状态
        PageState.getBindState();
        // xoyoPageType is read again from PageStore at each comparison. A value of 1 loads the
        // saved account history and, only when auto-login is on, shows the auto-closing dialog.
        if (PageStore.getInt("xoyoPageType") == 1) {
            bindModel.loadHistory();
            if (PageState.isAutoLogin()) {
                Logger.debug(tag,"call","auto login..");
                // 展示自动关闭对话框
                bindModel.showAutoCloseDialog();
            }
        }
        // This check is independent of the one above: values 6, 4 and 7 check the pending SMS or
        // email send status, while 1 or any other value skips it.
        if (PageStore.getInt("xoyoPageType") == 6
            || PageStore.getInt("xoyoPageType") == 4
            || PageStore.getInt("xoyoPageType") == 7) {
            // 检查短信或邮件发送状态
            Logger.debug(tag,"call","check SMS or Email send status..");
            bindModel.checkSendStatus();
        }
    }

    /**
     * Relies on init having created bindModel; the auto-close dialog is dismissed each time the
     * popup pauses.
     */
    @Override
    public final void onPause() {
        // 隐藏自动关闭对话框
        bindModel.dismissDialog();
    }

    /**
     * Null until addJsInterface runs, so a closesPage call that arrives earlier throws
     * NullPointerException.
     */
    private PopupActivity.HeaderInterface headerCallback;

    @Override
    public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String interfaceName) {
        this.headerCallback = headerInterface;
    }

    public final class WebInterface {

        /**
         * UrlParser splits origin into a method name and a parameter map. A key the page did not
         * send comes back from the HashMap as null and is passed on to the model as null.
         */
        public final void handleCall(String origin) {
            // 解析出代表要调用的Java方法名与入参集合
            String methodName = UrlParser.getMethodName(origin);
            HashMap<String, String> params = UrlParser.getParams(origin);

            // A switch on a String throws NullPointerException if methodName is null. Names that
            // match no case fall to default, which only logs the full origin.
            switch (methodName) {
                case "forgetPwdPage": // 找回密码页面
                    bindView.loadForgetPasswordPage(params.get("account"));
                    break;
                case "registerPhonePage": // 注册页面
                    bindView.loadRegisterPhonePage();
                    break;
                case "registerPassportPage": // 通行证注册页面
                    bindView.loadRegisterPassportPage();
                    break;
                // bindRegisterPage and registerPassportPage load the same registration screen.
                case "bindRegisterPage": // 绑定注册页面
                    bindView.loadRegisterPassportPage();
                    break;
                case "bindAccountPage": // 绑定登录页面
                    bindView.loadBindAccountPage();
                    break;
                case "forgetPwd": // （网页模式）找回密码
                    // forgetPwd and sendVerifyEmail both call requestPasswordReset. forgetPwd takes
                    // the account from the call, and sendVerifyEmail takes it from the view.
                    bindModel.requestPasswordReset(params.get("account"));
                    break;
                case "registerPassport": // 注册
                    // The password and its confirmation cPwd are passed on as received; this case
                    // does not compare them.
                    bindModel.registerByEmail(params.get("account"),params.get("pwd"),params.get("cPwd"));
                    break;
                case "sendMsg": // 发送验证码
                    bindModel.registerByPhone(params.get("countryCode"), params.get("phoneNumber"));
                    break;
                case "clickAccountList": // （网页模式）点击当前帐号
                    bindModel.loadSavedAccount(params.get("account"));
                    break;
                case "delAccountList": // （网页模式）删除账号列表帐号
                    bindModel.removeAccountHistory(params.get("account"));
                    break;
                case "login": // （网页模式）登录
                    bindModel.login(params.get("account"), params.get("pwd"));
                    break;
                case "OAuth": // （网页模式）第三方登录
                    bindModel.OAuthLogin(params.get("channelName"));
                    break;
                case "quickLogin": // （网页模式）快速登录
                    bindModel.quickLogin();
                    break;
                // bindAccount takes the same path as login here: bindModel.login with the account
                // and pwd keys.
                case "bindAccount": // 绑定账号
                    bindModel.login(params.get("account"), params.get("pwd"));
                    break;
                case "registerPhone": // 注册
                    bindModel.submitVerifyCode(params.get("captcha"), params.get("pwd"));
                    break;
                case "resetPwd": // 重置密码
                    bindModel.resetPassword(params.get("captcha"), params.get("pwd"));
                    break;
                // The language is stored before refreshPage is called, so the refresh runs after
                // the new setting is saved.
                case "setLanguage": // 语言设置
                    // 更新语言
                    UserDataStore.setUserLanguage(params.get("language"));
                    // 刷新页面
                    bindModel.refreshPage();
                    break;
                // Resending takes no parameters, unlike sendMsg, which passes a country code and
                // phone number.
                case "reSendMsg": // 重新发送短信或邮件
                    bindModel.resendCode();
                    break;
                case "sendVerifyEmail": // 重新获取验证邮件
                    bindModel.requestPasswordReset(bindView.getPassport());
                    break;
                // Sent when the page's countdown ends; the model's countdown state is reset.
                case "unlockTimer": // 计时结束
                    bindModel.resetCountdown();
                    break;
                case "closesPage": // 关闭页面
                    headerCallback.close();
                    break;
                case "backPage": // 返回页面
                    // Here backPage steps back within this view instead of calling the static
                    // goBack used by the other pages.
                    bindView.loadPreviousPage();
                    break;
                default:
                    Logger.error("WebInterface", "callMethod", "can not find " + origin,null);
                    break;
            }
        }

    }

}
