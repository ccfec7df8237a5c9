/*
 * Handles the passport registration popup: registering with an account and password, and opening
 * the service agreement. init builds the web RegisterPassportPage view, a RegisterPassportModel
 * around it, and installs WebInterface; nothing else runs at startup. Each page call then goes to
 * the model, the header callback or PopupActivity's static goBack.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.RegisterPassportModel;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

/**
 * 描述：注册弹窗：目前只有：注册、勾选协议
 */
public class RegisterPassportPage extends PopupAction {

    /**
     * Fully qualified because this class has the same simple name as the web view class.
     */
    private com.obdetix.ui.web.RegisterPassportPage registerView;
    private RegisterPassportModel registerModel;

    private String tag = RegisterPassportPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        registerView = new com.obdetix.ui.web.RegisterPassportPage(mActivity);
        Logger.debug(tag,"call","init model..");
        registerModel = new RegisterPassportModel(mActivity, registerView);
        Logger.debug(tag,"call","init button listener..");
        registerView.setWebMethod(new WebInterface());
    }

    /**
     * Null until addJsInterface is called; closesPage needs it to be set.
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
                // protocol is true only for the text "true" in any letter case; a missing key
                // parses as false. account and pwd go to the model unchanged.
                case "registerPassport": // 注册
                    // 获取参数，注册
                    registerModel.submitRegistration(params.get("account"), params.get("pwd"), Boolean.parseBoolean(params.get("protocol")));
                    break;
                case "AgreementLink": // 协议内容
                    registerModel.openServiceProtocol();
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
