/*
 * Starts and tears down the login flow around a single shared instance. startLogin clears any
 * existing login, sets the SDK up and runs SdkController.init and loadConfig. It then ignores
 * further calls for 500 ms through the loginBusy flag, which resetTask or notifyLoginSuccess
 * clears. clearSession is the full logout: it clears local state, the stored token and any pending
 * callback, and fires the logout event.
 */
package com.obdetix;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.sdk.Session;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.SdkSetup;
import com.obdetix.util.ToastUtils;

public final class LoginController
{
    private static LoginController instance = null;
    private boolean loginBusy;
    private Runnable resetTask;
    
    private LoginController() {
        this.loginBusy = false;
        this.resetTask = new Runnable() {
            @Override
            public final void run() {
                LoginController.this.clearBusy();
            }
        };
    }
    
    public static synchronized LoginController getInstance() {
        if (LoginController.instance == null) {
            LoginController.instance = new LoginController();
        }
        return LoginController.instance;
    }
    
    public final void clearBusy() {
        this.loginBusy = false;
    }
    
    public final void markBusy() {
        this.loginBusy = true;
    }
    
    /**
     * A login has completed, so the next startLogin need not wait out the busy period.
     */
    public static void notifyLoginSuccess() {
        getInstance().clearBusy();
    }
    
    public static boolean hasUid() {
        return !TextUtils.isEmpty(AccountSession.getInstance().getUid());
    }
    
    public static boolean hasPassportId() {
        return !TextUtils.isEmpty(AccountSession.getInstance().getPassportId());
    }
    
    /**
     * Calls made while loginBusy is true are dropped, not queued; for example, a second tap 200 ms
     * after the first does nothing.
     */
    public final void startLogin() {
        if (!this.loginBusy) {
            // Only an existing uid triggers the reset, so state holding just a token is not
            // cleared here.
            if (hasUid()) {
                AccountSession.getInstance().clearSession();
                AccountSession.getInstance().resetLoginState();
            }
            SdkSetup.setup(Session.getCurrentContext());
            SdkController.getInstance().init();
            SdkController.getInstance().loadConfig();
            this.loginBusy = true;
            // resetTask runs on the background thread 500 ms later and clears the flag whether or
            // not the login has finished.
            BackgroundThread.getInstance().postDelayed(this.resetTask, 500);
        }
    }
    
    public static void clearSession() {
        AccountSession.getInstance().clearSession();
        AccountSession.getInstance().resetLoginState();
        SdkController.logout();
        CallbackDispatcher.clearCallback();
    }
    
    public static void showAccountPopup() {
        if (hasUid()) {
            // Popup 2002 is used for the default channel UI and 5003 otherwise; without a uid, a
            // toast is shown instead.
            if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
                PopupActivity.show(2002, null);
            }
            else {
                PopupActivity.show(5003, null);
            }
        }
        else {
            ToastUtils.showToast(Session.getCurrentActivity(), ToastUtils.getString("KS_NOT_LOGING"), Toast.LENGTH_LONG);
        }
    }
}
