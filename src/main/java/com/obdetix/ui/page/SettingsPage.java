/*
 * Runs the settings and logout popup, built on a LoginCompletePage view and an
 * XoyoLoginCompleteModel. init creates the view, the model around it and the WebInterface bridge,
 * then has the model show the login message. Page calls can change the language, log out or close
 * the popup. There is no back case, so a backPage call reaches default and is only logged.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.XoyoLoginCompleteModel;
import com.obdetix.ui.web.LoginCompletePage;
import com.obdetix.util.UrlParser;
import com.obdetix.util.UserDataStore;

import java.util.HashMap;

/**
 * 描述：登出/设置界面
 */
public class SettingsPage extends PopupAction {

    private LoginCompletePage settingsView;
    private XoyoLoginCompleteModel settingsModel;

    private String tag = SettingsPage.class.getSimpleName();

    @Override
    public final void init(Activity mActivity, Bundle mBundle) {
        Logger.debug(tag,"call","init view..");
        settingsView = new LoginCompletePage(mActivity);
        Logger.debug(tag,"call","init model..");
        settingsModel = new XoyoLoginCompleteModel(mActivity, settingsView);
        Logger.debug(tag,"call","init button listener..");
        settingsView.setWebMethod(new WebInterface());
        Logger.debug(tag,"call","init user info..");
        settingsModel.showLoginMessage();
    }

    /**
     * Null until addJsInterface is called; closesPage depends on it.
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
                // The new language is stored before refreshPage is called, so the refresh runs
                // after the setting is saved.
                case "setLanguage": // 语言设置
                    // 更新语言
                    UserDataStore.setUserLanguage(params.get("language"));
                    settingsModel.refreshPage();
                    break;
                // Logout goes through the model's exitToPopup; this case does not close the popup
                // itself.
                case "logout": // 登出
                    settingsModel.exitToPopup();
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
