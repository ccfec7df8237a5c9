/*
 * Runs the payment popup for a signed-in user. init first requires a uid; without one it starts
 * the login flow and finishes the activity. It then builds a PaymentPage view and a PaymentModel,
 * validates the PayRequest, sends its product info to the view, and only then installs
 * WebInterface. Each payment button on the page maps to one PaymentModel method, while back and
 * close use PopupActivity's static goBack and the header callback.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obdetix.LoginController;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.PaymentModel;
import com.obdetix.ui.web.PaymentPage;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

/**
 * 描述：支付弹窗：支持支付宝、银行卡、京东、微信、手机支付
 */
public class PayPage extends PopupAction {

    private PaymentPage payView;
    private PaymentModel payModel;

    private String tag = PayPage.class.getSimpleName();

    @Override
    public final void init(Activity activity, Bundle mBundle) {
        LoginController.getInstance();
        if (!LoginController.hasUid()) {
            // The toast is shown on Session's current activity rather than on the activity passed
            // to init.
            ToastUtils.showToast(Session.getCurrentActivity(),ToastUtils.getString("KS_NOT_LOGING"),Toast.LENGTH_SHORT);
            //跳转到登录页面
            LoginController.getInstance().startLogin();
            activity.finish();
            return;
        }
        Logger.debug(tag,"call","init view..");
        payView = new PaymentPage(activity);
        Logger.debug(tag,"call","init model..");
        // Unlike the other pages, this model is built without the view.
        payModel = new PaymentModel(activity);
        Logger.debug(tag,"call","init get PayRequest..");
        // The request is taken from PayRequest.getInstance() and checked before its product info is
        // sent to the view.
        payRequest = PayRequest.getInstance();
        Logger.debug(tag,"call","init Check PayRequest..");
        // An invalid request finishes the activity before the view receives product info or a web
        // interface.
        if(!payModel.validateRequest(payRequest)){
            activity.finish();
            return;
        }
        Logger.debug(tag,"call","init set Produch info..");
        payView.sendProductInfo(payRequest);
        Logger.debug(tag,"call","init button listener..");
        // Installed last, so page calls can only reach payModel after the request has passed
        // validation.
        payView.setWebMethod(new WebInterface());
    }

    /**
     * Empty: this page takes no action on activity results.
     */
    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    /**
     * Set during init to the request that is then validated and shown.
     */
    private PayRequest payRequest;

    /**
     * Null until addJsInterface runs; closesPage needs it to be set.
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
            UrlParser.getParams(origin);

            // The payment cases pass no arguments to the model.
            switch (methodName) {
                case "alipay": // 支付宝
                    payModel.payByAlipay();
                    break;
                case "jdpay": // 京东
                    payModel.payByQuickPay();
                    break;
                case "wxpay": // 微信
                    payModel.payByWechat();
                    break;
                case "bankpay": // 银行卡
                    payModel.payByAlipayH5();
                    break;
                case "mobilepay": // 手机支付
                    payModel.payByInAppPopup();
                    break;
                case "backPage": // 返回页面
                    PopupActivity.HeaderInterface.goBack();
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
