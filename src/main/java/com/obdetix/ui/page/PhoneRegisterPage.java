/*
 * Handles the phone registration popup: checking a number and sending a code, resending it,
 * registering with a captcha and password, and showing the service agreement. init builds a
 * RegisterPhonePage view, a RegisterPhoneModel around it and the WebInterface bridge, then has the
 * model restore its phone state. Unlike the other pages, handleCall strips a scheme prefix from
 * each incoming string before parsing it.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.RegisterPhoneModel;
import com.obdetix.ui.web.RegisterPhonePage;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

/**
 * 描述：注册弹窗：目前只有：发送验证码、设置密码、注册、勾选协议
 */
public class PhoneRegisterPage extends PopupAction {

    private RegisterPhonePage phoneRegisterView;
    private RegisterPhoneModel phoneRegisterModel;

    private String tag = PhoneRegisterPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        phoneRegisterView = new RegisterPhonePage(mActivity);
        Logger.debug(tag,"call","init model..");
        phoneRegisterModel = new RegisterPhoneModel(mActivity, phoneRegisterView);
        Logger.debug(tag,"call","init button listener..");
        phoneRegisterView.setWebMethod(new WebInterface());
        Logger.debug(tag,"call","check SMS send status..");
        // Runs last in init, after the view, model and bridge exist; the log line above calls this
        // step the SMS send status check.
        phoneRegisterModel.restorePhone();
    }

    private PopupActivity.HeaderInterface headerCallback;

    @Override
    public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String interfaceName) {
        this.headerCallback = headerInterface;
    }

    public final class WebInterface {

        public final void handleCall(String originUrl) {

            String origin = originUrl.replace("kingsoft://", "");
            // 解析出代表要调用的Java方法名与入参集合
            String methodName = UrlParser.getMethodName(origin);
            HashMap<String, String> params = UrlParser.getParams(origin);

            switch (methodName) {
                case "sendMsg": // 发送验证码
                    phoneRegisterModel.checkPhone(params.get("phoneNumber"));
                    break;
                case "reSendMsg": // 重新发送
                    phoneRegisterModel.requestCaptcha();
                    break;
                // Boolean.parseBoolean returns true only for "true" in any letter case. "1", "yes"
                // or a missing protocol key all give false.
                case "registerPhone": // 注册
                    // 获取参数，注册
                    phoneRegisterModel.submitRegistration(params.get("captcha"), params.get("pwd"), Boolean.parseBoolean(params.get("protocol")));
                    break;
                // This case closes the window instead of loading another page.
                case "registerPassportPage": // 通行证注册页面
                    phoneRegisterModel.closeWindow();
                    break;
                case "AgreementLink": // 协议内容
                    phoneRegisterModel.openServiceProtocol();
                    break;
                // Sent when the page's countdown ends; the model's countdown state is reset.
                case "unlockTimer": // 计时器已结束
                    phoneRegisterModel.resetCountdown();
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
