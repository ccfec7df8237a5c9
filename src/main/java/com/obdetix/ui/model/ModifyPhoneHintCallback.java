/*
 * Reacts to the phone-binding check that UserInfoModel.loadUserInfo sends. Only a trimmed body of
 * exactly "710" changes the page: the connect-phone entry gets the modify text when SdkConfig
 * allows multiple phone connections, and is hidden otherwise. Any other body, or a failure, keeps
 * loadUserInfo's settings.
 */
package com.obdetix.ui.model;

import com.obdetix.SdkConfig;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.util.ToastUtils;

final class ModifyPhoneHintCallback extends HttpCallback {
    private UserInfoModel model;

    ModifyPhoneHintCallback(UserInfoModel model) {
        super();
        this.model = model;
    }

    @Override
    public void onSuccess(String content) {
        if (content.trim().equals("710")) {
            if (SdkConfig.isMultiConnectPhone()) {
                this.model.getView().setDisplayConnentPhone(true);
                this.model.getView().setConnentPhoneText(ToastUtils.getString("COM_KINGSOFT_MODIFY_CONNENT_PHONE"));
            } else {
                this.model.getView().setDisplayConnentPhone(false);
            }
        }
    }

    @Override
    public void onFailure(int resultCode) {
    }
}
