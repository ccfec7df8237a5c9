/*
 * Holds process-wide SDK settings in static fields: login and payment switches, which login
 * providers to display, UI type, app id and key, and an account history limit. setConfig fills
 * them from the "config" object of a server JSON result. When no result is given, it reads the
 * copy saved in UserDataStore instead. It also forwards heartbeat and Twitter values to
 * HeartBeatController and TwitterManager. Fields keep their declared defaults until setConfig
 * meets the matching key, and the getters only read the current values.
 */
package com.obdetix;

import com.obdetix.heartbeat.HeartBeatController;
import com.obdetix.log.Logger;
import com.obdetix.twitter.TwitterManager;
import com.obdetix.util.InputValidator;
import com.obdetix.util.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfig  {
  private static final String TAG = SdkConfig.class.getSimpleName();

  /**
   * Login-provider display switches: Facebook and Twitter start on, Google and Microsoft off. Each
   * is overwritten only when setConfig finds its isDisplay key.
   */
  private static boolean displayFacebook = true;
  private static boolean displayTwitter = true;
  private static boolean displayGoogle = false;
  private static boolean displayMicrosoft = false;

  /**
   * Replaced by setConfig from the "uiType" key. It is separate from channelUi, which only
   * setChannelUi changes.
   */
  private static int uiType = 1;

  public static boolean isDisplayFacebook() {
    return displayFacebook;
  }

  public static boolean isDisplayTwitter() {
    return displayTwitter;
  }

  public static boolean isDisplayGoogle() {
    return displayGoogle;
  }
  public static boolean isDisplayMicrosoft() {
    return displayMicrosoft;
  }

  public static int getUiType() {
    return uiType;
  }

  public static int UI_TYPE_DEFAULT = 1;
  public static int UI_TYPE_ALTERNATE = 2;

  /**
   * Starts at UI_TYPE_DEFAULT and changes only through setChannelUi; setConfig leaves it as is
   * even when the result has a "channelUI" key.
   */
  private static int channelUi = UI_TYPE_DEFAULT;

  public static int getChannelUi() {
    return SdkConfig.channelUi;
  }

  public static void setChannelUi(int channelUI) {
    SdkConfig.channelUi = channelUI;
  }

  /**
   * App credentials, null until setAppId and setAppKey are called.
   */
  private static String appId = null;
  private static String appKey = null;

  public static String getAppId() {
    return appId;
  }

  public static void setAppId(String appId) {
    SdkConfig.appId = appId;
  }

  public static String getAppKey() {
    return appKey;
  }

  public static void setAppKey(String appKey) {
    SdkConfig.appKey = appKey;
  }

  /**
   * Reads settings from serverResultJson, or from the config saved by an earlier call when the
   * argument is blank. Each key is applied only if present, so absent keys leave the current value
   * untouched. Keys are applied one after another, so a JSONException from invalid JSON or a
   * wrongly typed value escapes after earlier fields have already changed. Example:
   * {"config":{"uiType":2}} saves {"uiType":2}, sets uiType to 2 and changes nothing else.
   */
  public static void setConfig(String serverResultJson) throws JSONException {
    // Does nothing at all when both the argument and the saved config are blank by
    // InputValidator.isBlank.
    if (!InputValidator.isBlank(serverResultJson)
        || !InputValidator.isBlank(UserDataStore.getSystemConfig())) {
      JSONObject jo = null;
      // The saved string is already the inner config object, as stored below, so it is parsed
      // directly without looking up "config".
      if (InputValidator.isBlank(serverResultJson)) {
        jo = new JSONObject(UserDataStore.getSystemConfig());
      } else {
        // optJSONObject gives null when "config" is missing or not an object. In that case nothing
        // is saved, and the previously saved copy is not read either.
        jo = new JSONObject(serverResultJson).optJSONObject("config");
        if (jo != null)
          UserDataStore.setSystemConfig(jo.toString());
      }

      // the server result may carry no "config" object
      if (jo == null) {
        return;
      }

      // Every block from here follows one pattern: has() guards the key, getBoolean or getInt
      // throws if the value cannot be read as that type, and the log line reads the value a second
      // time.
      if(jo.has("isMultiQuickLoginAccount")) {
        multiQuickLoginAccount = jo.getBoolean("isMultiQuickLoginAccount");
          Logger.debug(TAG, "setConfig", "setMultiQuickLoginAccount is " + jo.getBoolean("isMultiQuickLoginAccount"));
      }
      if(jo.has("isMultiConnectPhone")) {
        multiConnectPhone = jo.getBoolean("isMultiConnectPhone");
        Logger.debug(TAG, "setConfig", "setMultiConnectPhone is "+jo.getBoolean("isMultiConnectPhone"));
      }
      if(jo.has("isLongTermSaveQuickAccount")) {
        longTermSaveQuickAccount = jo.getBoolean("isLongTermSaveQuickAccount");
        Logger.debug(TAG, "setConfig", "setLongTermSaveQuickAccount is "+jo.getBoolean("isLongTermSaveQuickAccount"));
      }
      if(jo.has("isEnableJDPayment")) {
        enableJDPayment = jo.getBoolean("isEnableJDPayment");
        Logger.debug(TAG, "setConfig", "setEnableJDPayment is "+jo.getBoolean("isEnableJDPayment"));
      }
      if(jo.has("isEnableWXPayment")) {
        enableWXPayment = jo.getBoolean("isEnableWXPayment");
        Logger.debug(TAG, "setConfig", "setEnableWXPayment is "+jo.getBoolean("isEnableWXPayment"));
      }
      if(jo.has("isEnableAlipayPayment")) {
        enableAlipayPayment = jo.getBoolean("isEnableAlipayPayment");
        Logger.debug(TAG, "setConfig", "setEnableAlipayPayment is "+jo.getBoolean("isEnableAlipayPayment"));
      }

      if(jo.has("isEnableAlibankPayment")) {
        enableAlibankPayment = jo.getBoolean("isEnableAlibankPayment");
        Logger.debug(TAG, "setConfig", "setEnableAlibankPayment is "+jo.getBoolean("isEnableAlibankPayment"));
      }

      if(jo.has("isEnableMobilePayment")) {
        enableMobilePayment = jo.getBoolean("isEnableMobilePayment");
        Logger.debug(TAG, "setConfig", "setEnableMobilePayment is "+jo.getBoolean("isEnableMobilePayment"));
      }

      if(jo.has("isHideQuickLogin")) {
        hideQuickLogin = jo.getBoolean("isHideQuickLogin");
        Logger.debug(TAG, "setConfig", "setHideQuickLogin is "+jo.getBoolean("isHideQuickLogin"));
      }

      if(jo.has("uiType")) {
        uiType = jo.getInt("uiType");
        Logger.debug(TAG, "setConfig", "setUIType is "+ jo.getInt("uiType"));
      }

      if(jo.has("isEnableLogStat")) {
        enableLogStat = jo.getBoolean("isEnableLogStat");
        Logger.debug(TAG, "setConfig", "setEnableLogStat is "+jo.getBoolean("isEnableLogStat"));
      }

      if(jo.has("heartBeat")) {
        // Passed straight on to HeartBeatController and not stored in this class.
        HeartBeatController.setInterval(jo.getInt("heartBeat"));
        Logger.debug(TAG, "setConfig", "setHeartbeatInterval is "+jo.getInt("heartBeat"));
      }

      if(jo.has("channelUI")){
      }

      if(jo.has("isDisplayFacebook")) {
        displayFacebook = jo.getBoolean("isDisplayFacebook");
        Logger.debug(TAG, "setConfig", "setDisplayFacebook is "+jo.getBoolean("isDisplayFacebook"));
      }

      if(jo.has("isDisplayTwitter")) {
        displayTwitter = jo.getBoolean("isDisplayTwitter");
        Logger.debug(TAG, "setConfig", "setDisplayTwitter is "+jo.getBoolean("isDisplayTwitter"));
      }

      if(jo.has("isDisplayGoogle")) {
        displayGoogle = jo.getBoolean("isDisplayGoogle");
        Logger.debug(TAG, "setConfig", "setDisplayGoogle is "+jo.getBoolean("isDisplayGoogle"));
      }

      if(jo.has("isDisplayMicrosoft")) {
        displayMicrosoft = jo.getBoolean("isDisplayMicrosoft");
        Logger.debug(TAG, "setConfig", "setDisplayMicrosoft is "+jo.getBoolean("isDisplayMicrosoft"));
      }

      if(jo.has("isDisplayLanguageBar")) {
        displayLanguageBar = jo.getBoolean("isDisplayLanguageBar");
        Logger.debug(TAG, "setConfig", "setDisplayLanguageBar is "+jo.getBoolean("isDisplayLanguageBar"));
      }

      if(jo.has("isDisplayRegisterPhone")) {
        displayRegisterPhone = jo.getBoolean("isDisplayRegisterPhone");
        Logger.debug(TAG, "setConfig", "setDisplayRegisterPhone is "+jo.getBoolean("isDisplayRegisterPhone"));
      }
      if(jo.has("usePurge")){
        usePurge = jo.getBoolean("usePurge");
        Logger.debug(TAG, "setConfig", "setUsePurge is "+jo.getBoolean("usePurge"));
      }

      // Needs "twitterSecrt" alongside "twitterKey": getString throws JSONException if it is
      // absent, and both values reach TwitterManager together.
      if(jo.has("twitterKey") ) {
        String consumerKey = jo.getString("twitterKey");
        String consumerSecret = jo.getString("twitterSecrt");
        TwitterManager.setConsumerKeys(consumerKey,consumerSecret);
        Logger.debug(TAG, "setConfig", "setTwitterConfig.");
      }

      // Handled apart from the key pair, so a callback URL can arrive without new keys.
      if(jo.has("twitterCallbackUrl")) {
        TwitterManager.setCallbackUrl(jo.getString("twitterCallbackUrl"));
      }

      // The JSON key is spelled "accontHistoryLimit", and its int is stored as given.
      if(jo.has("accontHistoryLimit")){
        accountHistoryLimit = jo.getInt("accontHistoryLimit");
        Logger.debug(TAG, "setConfig", "accontHistoryLimit is "+jo.getInt("accontHistoryLimit"));
      }
    }
  }

  /**
   * Each field below keeps its declared default until setConfig meets its key; setConfig can
   * assign them although they are declared after it, since they are static fields.
   */
  private static boolean multiQuickLoginAccount = true;//是否允许绑定多个游客账号
  private static boolean multiConnectPhone = false;//是否允许一个手机绑定多个不同账号（邮箱 twitter facebook..)
  // 是否开启京东支付
  private static boolean enableJDPayment = false;
  // 是否开启微信支付
  private static boolean enableWXPayment = false;
  // 是否开启支付宝支付
  private static boolean enableAlipayPayment = true;
  // 是否开启支付宝话费充值功能
  private static boolean enableAlibankPayment = true;
  //长期保存游客帐号
  private static boolean longTermSaveQuickAccount = false;
  // 是否开启Mobile支付
  private static boolean enableMobilePayment = false;
  // 是否隐藏游客登录功能
  private static boolean hideQuickLogin = false;
  // 是否启用发送登录日志功能
  private static boolean enableLogStat = true;

  // 是否显示语言切换条(默认显示)
  private static boolean displayLanguageBar = true;
  // 是否显示注册手机号填写栏(手机号注册)
  private static boolean displayRegisterPhone = false;
  // 是否允许使用删档功能
  private static boolean usePurge = true;

  private static int accountHistoryLimit = 3;//账号历史，默认为3条；

  public static boolean isMultiQuickLoginAccount() {
    return multiQuickLoginAccount;
  }

  public static boolean isMultiConnectPhone() {
    return multiConnectPhone;
  }

  public static boolean isEnableJDPayment() {
    return enableJDPayment;
  }

  public static boolean isEnableWXPayment() {
    return enableWXPayment;
  }

  public static boolean isEnableAlipayPayment() {
    return enableAlipayPayment;
  }

  public static boolean isEnableMobilePayment() {
    return enableMobilePayment;
  }

  public static boolean isEnableAlibankPayment() {
    return enableAlibankPayment;
  }

  public static boolean isLongTermSaveQuickAccount(){
    return longTermSaveQuickAccount;
  }

  public static boolean isHideQuickLogin() {
    return hideQuickLogin;
  }

  public static boolean isEnableLogStat() {
    return enableLogStat;
  }

  public static boolean isDisplayLanguageBar() {
    return displayLanguageBar;
  }

  public static boolean isDisplayRegisterPhone() {
    return displayRegisterPhone;
  }

  public static boolean isUsePurge() {
    return usePurge;
  }

  /**
   * Returns 3 until setConfig receives "accontHistoryLimit".
   */
  public static int getAccountHistoryLimit() {
    return accountHistoryLimit;
  }
}
