/*
 * Drives SDK start-up and the config fetch that comes before the login popup. init sends the start
 * log and, when needed, the install log, reads the channel from manifest metadata and starts the
 * heartbeat. loadConfig then requests the config once and polls every 200 ms through retryTask
 * until ConfigCallback sets configLoaded, after which the next loadConfig opens the login popup.
 * configLoaded and configLoading are package-visible so that ConfigCallback can set them.
 */
package com.obdetix;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.heartbeat.HeartBeatController;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.ParamBuilder;
import com.obdetix.resource.KSString;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

public final class SdkController
{
    private static SdkController instance = null;
    private final String tag;
    boolean configLoaded;
    boolean configLoading;
    private Runnable retryTask;
    
    public SdkController() {
        this.tag = SdkController.class.getSimpleName();
        this.configLoaded = false;
        this.configLoading = false;
        // Reposts itself every 200 ms while the config is missing; once it is loaded, it calls
        // loadConfig, which now takes the popup branch. For example, a reply at 450 ms is noticed
        // on the third check, at about 600 ms.
        this.retryTask = new Runnable() {
            @Override
            public final void run() {
                if (!SdkController.this.configLoaded) {
                    BackgroundThread.getInstance().postDelayed(SdkController.this.retryTask, 200);
                }
                else {
                    SdkController.this.loadConfig();
                }
            }
        };
    }
    
    public static final SdkController getInstance() {
        if (SdkController.instance == null) {
            SdkController.instance = new SdkController();
        }
        return SdkController.instance;
    }
    
    public final void init() {
        // Dropping any pending retry and the loading flag lets a restarted login begin the config
        // request afresh.
        BackgroundThread.getInstance().removeCallbacks(this.retryTask);
        this.configLoading = false;
        PassportApi.sendLog(ParamBuilder.buildStartParams());
        final String metaData = CommonUtil.getMetaData("com.obdetix.config.channel");
        // Metadata "en" selects the alternate UI and "cn" the default one. Any other value leaves
        // the channel UI as it was, and a missing value only shows a toast.
        if (TextUtils.isEmpty(metaData)) {
            ToastUtils.showToast(Session.getCurrentActivity(), "Can not found channel config in Manifest file.", Toast.LENGTH_LONG);
        }
        else if (metaData.equals("en")) {
            SdkConfig.setChannelUi(SdkConfig.UI_TYPE_ALTERNATE);
        }
        else if (metaData.equals("cn")) {
            SdkConfig.setChannelUi(SdkConfig.UI_TYPE_DEFAULT);
        }
        KSString.init();
        HeartBeatController.start();
        if (!UserDataStore.isFirstInstall()) {
            UserDataStore.markFirstInstall();
            PassportApi.sendLog(ParamBuilder.buildInstallParams());
        }
    }
    
    public final void loadConfig() {
        if (!this.configLoaded) {
            Logger.debug(this.tag, "getConfig", "get config..");
            // configLoading keeps repeated calls from sending a second request, but each call
            // still posts another retry.
            if (!this.configLoading) {
                this.configLoading = true;
                DialogUtil.showLoading(Session.getCurrentActivity(), "Loading..", false);
                PassportApi.PassportLogger.queryConfig(Session.getCurrentActivity(), new ConfigCallback(this));
            }
            BackgroundThread.getInstance().postDelayed(this.retryTask, 200);
        }
        else {
            PageStore.remove("isOpenedAd");
            if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
                PopupActivity.show(2001, null);
            }
            else {
                PopupActivity.show(5001, null);
            }
        }
    }
    
    public static void logout() {
        UserDataStore.clearAuthToken();
        PassportApi.sendLog(ParamBuilder.buildLogoutParams());
        GameAccount.getInstance().getEventListener().onLogoutSuccess();
    }
}
