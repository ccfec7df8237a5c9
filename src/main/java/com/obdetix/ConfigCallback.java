/*
 * Receives the reply to the config request started by SdkController.loadConfig. On success and on
 * failure it marks the config as loaded and no longer loading, so SdkController's polling retry
 * task goes on to show the login popup.
 */
package com.obdetix;

import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.ParamBuilder;
import com.obdetix.request.PassportApi;
import com.obdetix.sdk.Session;
import com.obdetix.util.DialogUtil;

import org.json.JSONException;

final class ConfigCallback extends HttpCallback
{
    private SdkController owner;
    
    ConfigCallback(final SdkController owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(final String result) {
        DialogUtil.dismissLoading(Session.getCurrentActivity());
        this.owner.configLoaded = true;
        this.owner.configLoading = false;
        try {
            SdkConfig.setConfig(result);
        }
        catch (JSONException e) {
            // A bad config body is only logged; configLoaded is already true, so the login flow
            // continues regardless.
            e.printStackTrace();
        }
        if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
            // The client version report is sent only for the default channel UI.
            PassportApi.sendReport(ParamBuilder.buildClientVersionParams("2.1.4"));
        }
    }
    
    @Override
    public final void onFailure(final int code) {
        this.owner.configLoaded = true;
        try {
            SdkConfig.setConfig("");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtil.dismissLoading(Session.getCurrentActivity());
        this.owner.configLoading = false;
    }
}
