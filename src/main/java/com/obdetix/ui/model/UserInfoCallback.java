/*
 * Handles the bottom-ad reply for UserInfoModel. Success and failure both start the auto-close
 * countdown, so the page closes whether or not an ad arrives. The ad URL is shown only when
 * AdResult parses a code of 1.
 */
package com.obdetix.ui.model;

import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.response.AdResult;

final class UserInfoCallback extends HttpCallback {
    private UserInfoModel model;

    UserInfoCallback(UserInfoModel model) {
        super();
        this.model = model;
    }

    public final void onSuccess(String response) {
        this.model.startAutoClose();
        AdResult adResult = new AdResult();
        adResult.parseResponse(response);
        if(adResult.code == 1) {
        	this.model.view.setBottomAdUrl(adResult.getUrl());
        }
    }

    @Override
    public final void onFailure(int resultCode) {
        this.model.startAutoClose();
    }
}
