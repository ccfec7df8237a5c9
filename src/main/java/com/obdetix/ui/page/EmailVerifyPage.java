/*
 * Drives the email verification popup: sending and resending the verification email, handling the
 * end of the resend countdown, and logging in once the email is verified. init builds the
 * VerifyEmailPage view, the XoyoVerifyEmailModel around it and the WebInterface bridge. It then
 * clears the model's static session, copies the passport and password from the Bundle into the
 * view, and restores the countdown.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.XoyoVerifyEmailModel;
import com.obdetix.ui.web.VerifyEmailPage;
import com.obdetix.util.UrlParser;

/**
 * 描述：邮件验证弹窗：发送验证邮件、重新发送验证邮件、登录
 */
public class EmailVerifyPage extends PopupAction {

    private VerifyEmailPage emailVerifyView;
    private XoyoVerifyEmailModel emailVerifyModel;

    private String tag = EmailVerifyPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        emailVerifyView = new VerifyEmailPage(mActivity);
        Logger.debug(tag,"call","init model..");
        emailVerifyModel = new XoyoVerifyEmailModel(mActivity, emailVerifyView);
        Logger.debug(tag,"call","init button listener..");
        emailVerifyView.setWebMethod(new WebInterface());
        // The session is cleared before the new passport and password are placed in the view.
        XoyoVerifyEmailModel.clearSession();
        // mBundle must be non-null. A missing key yields null, which is stored in the view as it
        // is.
        emailVerifyView.setPassport(mBundle.getString("passportId"));
        emailVerifyView.setPassword(mBundle.getString("password"));
        // Must come after setPassport, because the account is read back from the passport just
        // stored.
        emailVerifyView.setAccount(emailVerifyView.getPassport());
        emailVerifyModel.restoreCountdown();
    }

    private PopupActivity.HeaderInterface headerCallback;

    @Override
    public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String interfaceName) {
        this.headerCallback = headerInterface;
    }

    public final class WebInterface {

        public final void handleCall(String origin) {
            // 解析出代表要调用的Java方法名与入参集合
            String methodName = UrlParser.getMethodName(origin);
            UrlParser.getParams(origin);

            // None of these cases reads parameters from the call; each goes straight to the model
            // or the header callback.
            switch (methodName) {
                case "sendVerifyEmail": // 重新获取验证邮件
                    emailVerifyModel.sendVerifyEmail();
                    break;
                case "unlockTimer": // 定时器结束
                    emailVerifyModel.resetEmailSent();
                    break;
                case "loginAfterVerify": // 登录
                    emailVerifyModel.loginAfterVerify();
                    break;
                case "closesPage": // 关闭页面
                    headerCallback.close();
                    break;
                default:
                    Logger.error("WebInterface", "callMethod", "can not find " + origin,null);
                    break;
            }
        }

    }

}
