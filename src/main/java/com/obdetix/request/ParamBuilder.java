/*
 * Builds the RequestParams maps that requests carry: account fields from a
 * PassportApi.AccountView, payment fields from a PayRequest, and analytics events. Which keys an
 * account builder puts often depends on PageState's action type, its bind state and the PageStore
 * int xoyoPageType, so these must be set for the current screen before a builder is called. Every
 * password is trimmed, MD5-hashed and Base64-encoded without line wraps before it is put.
 * Analytics builders URL-encode their own values and then pass through addCommonParams, which adds
 * device, app and passport fields; Logger.error sends buildErrorParams output to
 * PassportApi.sendLog.
 */
package com.obdetix.request;

import android.text.TextUtils;
import android.util.Base64;

import com.obdetix.AccountSession;
import com.obdetix.LoginController;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.request.params.RequestParams;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.util.ApnUtil;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.CryptoUtils;
import com.obdetix.util.DeviceUtils;
import com.obdetix.util.InputValidator;
import com.obdetix.util.UserDataStore;
import com.quickaccount.backup.store.QuickAccountStore;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求参数构造方法
 * 
 */
public class ParamBuilder {
	private static final String logTag = ParamBuilder.class.getSimpleName();

	public static RequestParams buildCheckParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		// The phone number becomes the passportId for action type 1002 or page type 3; every other
		// case sends the passport from the view.
		if (PageState.getActionType() == 1002
				|| PageStore.getInt("xoyoPageType") == 3) {
			params.put("passportId", _view.getPhoneNumber());
		} else {
			params.put("passportId", _view.getPassport());
		}
		return params;
	}

	public static RequestParams buildDeviceParams() {
		RequestParams params = new RequestParams();

		// If long-term saving is enabled, read the value stored elsewhere on this device, if exists.
		if (SdkConfig.isLongTermSaveQuickAccount()) {
			// Read the previous uniqueId
			String oldUniqueId = QuickAccountStore.getValue("identifier");
			if (!TextUtils.isEmpty(oldUniqueId)) {
				// Old uniqueId exists, use it as a substitute for the current one
				UserDataStore.setUniqueId(oldUniqueId);
			}
		}

		// An id is generated only when none is left after the step above, and it is read back
		// afterwards, so the identifier put is whichever value UserDataStore now holds.
		if (TextUtils.isEmpty(UserDataStore.getUniqueId())) {
			// Invalid uniqueId, generate one
			UserDataStore.generateUniqueId();
		}
		params.put("identifier", UserDataStore.getUniqueId());
		return params;
	}

	public static RequestParams buildRegisterParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String pass = _view.getPassword();
		// The 16-byte MD5 digest of the trimmed text is Base64-encoded with NO_WRAP, giving 24
		// characters with no newline; a null password throws NullPointerException at trim().
		pass = new String(Base64.encode(DigestUtils.md5(pass.trim()), Base64.NO_WRAP));
		params.put("password", pass);
		// The two blocks below are not exclusive: with action 1002 and page type 2 both run, so
		// passportId is put twice, the phone number last, and email carries the passport.
		if (PageState.getActionType() == 1003 || PageStore.getInt("xoyoPageType") == 2) {
			String passportId = _view.getPassport();
			params.put("passportId", passportId);
			if (PageStore.getInt("xoyoPageType") == 2) {
				params.put("email", passportId);
			}
		}
		if (PageState.getActionType() == 1002 || PageStore.getInt("xoyoPageType") == 3
				|| PageStore.getInt("xoyoPageType") == 4) {
			String phoneNumber = _view.getPhoneNumber();
			params.put("phone", phoneNumber);
			params.put("passportId", phoneNumber);
			params.put("code", _view.getVerifCode());
		}
		// identifier is sent only in bind state 1003.
		if (PageState.getBindState() == 1003) {
			params.put("identifier", UserDataStore.getUniqueId());
		}
		if (PageState.getActionType() == 5001) {
			params.put("phoneCountryCode", _view.getCountryCode());
		}
		return params;
	}

	public static RequestParams buildPassportParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String account = _view.getPassport();
		params.put("passportId", account);
		return params;
	}

	public static RequestParams buildPassportIdParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String passportId = _view.getPassport();
		params.put("passportId", passportId);
		return params;
	}

	public static RequestParams buildPhoneParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		// phone is put for actions 1002 and 2004 or page types 3 and 4, passportId for actions
		// 1004 and 5001; phoneCountryCode is always put, so for example action 2002 with page type
		// 0 yields only the country code.
		if (PageState.getActionType() == 1002 || PageState.getActionType() == 2004
				|| PageStore.getInt("xoyoPageType") == 3
				|| PageStore.getInt("xoyoPageType") == 4) {
			String phoneNumber = _view.getPhoneNumber();
			params.put("phone", phoneNumber);
		}
		if (PageState.getActionType() == 1004 || PageState.getActionType() == 5001) {
			String passportId = _view.getPassport();
			params.put("passportId", passportId);
		}
		params.put("phoneCountryCode", _view.getCountryCode());
		return params;
	}

	public static RequestParams buildBindPhoneParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		// passportId comes from AccountSession rather than the view, so only the password, phone
		// and code are read from the screen.
		String passportId = AccountSession.getInstance().getPassportId();
		String password = _view.getPassword();
		password = new String(Base64.encode(DigestUtils.md5(password.trim()), Base64.NO_WRAP));

		String phoneNumber = _view.getPhoneNumber();
		String code = _view.getVerifCode();
		params.put("passportId", passportId);
		params.put("password", password);
		params.put("phone", phoneNumber);
		params.put("code", code);
		return params;
	}

	public static RequestParams buildPasswordCaptchaParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String passportId = _view.getPassport();
		String password = _view.getPassword();
		String captcha = _view.getCaptcha();
		password = new String(Base64.encode(DigestUtils.md5(password.trim()), Base64.NO_WRAP));

		// code is put only when a captcha was entered; a null or empty captcha sends passportId
		// and password alone.
		if (!TextUtils.isEmpty(captcha)) {
			params.put("code", captcha);
		}
		params.put("passportId", passportId);
		params.put("password", password);
		return params;
	}

	public static RequestParams buildTokenParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String passportId = _view.getPassport();
		params.put("passportId", passportId);
		params.put("token", _view.getToken());
		String uid = _view.getUid();
		// The uid is sent under the key uId, alongside passportId and token from the view.
		params.put("uId", uid);
		return params;
	}

	public static RequestParams buildSessionParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		// Action 2002 takes passportId from the session, action 1004 or page type 5 from the view;
		// any other case returns empty params.
		if (PageState.getActionType() == 2002) {
			String passportId = AccountSession.getInstance().getPassportId();
			params.put("passportId", passportId);
		} else if (PageState.getActionType() == 1004 || PageStore.getInt("xoyoPageType") == 5) {
			String passportId = _view.getPassport();
			params.put("passportId", passportId);
		}
		return params;
	}

	public static RequestParams buildPasswordCodeParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String passportId = _view.getPassport();
		String password = _view.getPassword();
		password = new String(Base64.encode(DigestUtils.md5(password.trim()), Base64.NO_WRAP));
		String code = _view.getVerifCode();
		params.put("passportId", passportId);
		params.put("password", password);
		params.put("code", code);
		return params;
	}

	public static RequestParams buildBindPassportParams(PassportApi.AccountView _view) {
		RequestParams params = new RequestParams();
		String passportId = _view.getPassport();
		String password = _view.getPassword();
		password = new String(Base64.encode(DigestUtils.md5(password.trim()), Base64.NO_WRAP));
		params.put("passportId", passportId);
		params.put("password", password);
		// The identifier is whatever UserDataStore holds now; buildDeviceParams is the builder
		// that generates one when it is empty.
		params.put("identifier", UserDataStore.getUniqueId());
		return params;
	}

	public static RequestParams buildPayParams(PayRequest payRequest) {
		RequestParams params = new RequestParams();
		params.put("channelId", payRequest.getChannelId());
		// passportId here is the PayRequest's uid, whereas the recharge result builders take it
		// from AccountSession.
		params.put("passportId", payRequest.getUid());
		params.put("productId", payRequest.getProductId());
		params.put("productName", payRequest.getProductName());
		params.put("productDec", payRequest.getProductDesc());
		params.put("amount", payRequest.getAmount());
		params.put("price", payRequest.getPrice());
		params.put("priceTitle", payRequest.getPriceTitle());

		// Server, role and custom info are optional: each is put only when non-empty, with custom
		// info under the key ext.
		if (!TextUtils.isEmpty(payRequest.getServerId())) {
			params.put("serverId", payRequest.getServerId());
		}
		if (!TextUtils.isEmpty(payRequest.getServerName())) {
			params.put("serverName", payRequest.getServerName());
		}
		if (!TextUtils.isEmpty(payRequest.getRoleId())) {
			params.put("roleId", payRequest.getRoleId());
		}
		if (!TextUtils.isEmpty(payRequest.getRoleName())) {
			params.put("roleName", payRequest.getRoleName());
		}
		if (!TextUtils.isEmpty(payRequest.getCustomInfo())) {
			params.put("ext", payRequest.getCustomInfo());
		}
		return params;
	}

	public static RequestParams buildRechargeResultParams(PayRequest _payRequest, String _result) {
		RequestParams params = new RequestParams();
		String result2Base64 = null;
		// UTF-8 is a charset every Java platform must support, so this catch is not expected to
		// run; if it did, data would be put as null.
		try {
			result2Base64 = Base64.encodeToString(_result.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "sendRechargeResult", _result + ":" + result2Base64);

		params.put("channelId", _payRequest.getChannelId());
		params.put("passportId", AccountSession.getInstance().getUid());
		params.put("tradeNo", _payRequest.getTradeNo());
		params.put("orderId", _payRequest.getOrderNo());
		params.put("data", result2Base64);
		return params;
	}
	
	public static RequestParams buildEncryptedRechargeResultParams(PayRequest _payRequest, String _result) {
		RequestParams params = new RequestParams();
		String result2EncryptedBase64 = null;
		try {
			// Encrypt the result, and Base64 encode the encrypted result.
			result2EncryptedBase64 = Base64.encodeToString(CryptoUtils.encrypt(_result.getBytes("UTF-8"), CryptoUtils.KEY), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure in encryption or encoding is only printed; result2EncryptedBase64 stays
			// null and data is put as null.
			e.printStackTrace();
		}
		Logger.debug(logTag, "sendRechargeResult", _result + ":" + result2EncryptedBase64);

		// Same keys as the plain variant; only the data value differs, being encrypted with
		// CryptoUtils.KEY before Base64 encoding.
		params.put("channelId", _payRequest.getChannelId());
		params.put("passportId", AccountSession.getInstance().getUid());
		params.put("tradeNo", _payRequest.getTradeNo());
		params.put("orderId", _payRequest.getOrderNo());
		params.put("data", result2EncryptedBase64);
		return params;
	}

	public static RequestParams buildVersionParams() {
		RequestParams params = new RequestParams();
		// Same version text as sdk_ver in addCommonParams.
		params.put("version", "2.1.4");
		return params;
	}

	public static RequestParams buildErrorParams(String msg) {
		RequestParams params = new RequestParams();
		// One message fills d_info, g_error_type and g_error_msg alike; from Logger.error it may
		// hold CRLF and a stack trace, which are URL-encoded with the rest.
		params.put("action", CommonUtil.urlEncode("g_error"));
		params.put("d_info", CommonUtil.urlEncode(msg));
		params.put("g_error_type", CommonUtil.urlEncode(msg));
		params.put("g_error_msg", CommonUtil.urlEncode(msg));
		return addCommonParams(params);
	}

	public static RequestParams buildInstallParams() {
		RequestParams params = new RequestParams();
		params.put("action", CommonUtil.urlEncode("g_install"));
		params.put("d_mod", CommonUtil.urlEncode(android.os.Build.MODEL));
		// These hardware details are not measured; the fields are sent as the literal UNKNOWN.
		params.put("d_resolution", CommonUtil.urlEncode("UNKNOWN"));
		params.put("d_total_memory", CommonUtil.urlEncode("UNKNOWN"));
		params.put("d_usable_memory", CommonUtil.urlEncode("UNKNOWN"));
		params.put("d_internal_storage", CommonUtil.urlEncode("UNKNOWN"));
		params.put("d_external_storage", CommonUtil.urlEncode("UNKNOWN"));
		params.put("d_tel", CommonUtil.urlEncode(DeviceUtils.getTelNumber()));
		params.put("d_operator", CommonUtil.urlEncode(DeviceUtils.getOperator(Session.getCurrentContext())));
		return addCommonParams(params);
	}

	public static RequestParams buildStartParams() {
		RequestParams params = new RequestParams();
		params.put("action", CommonUtil.urlEncode("g_start"));
		return addCommonParams(params);
	}

	public static RequestParams buildLoginActionParams() {
		RequestParams params = new RequestParams();
		params.put("action", CommonUtil.urlEncode("u_login"));
		return addCommonParams(params);
	}

	public static RequestParams buildLogoutParams() {
		RequestParams params = new RequestParams();
		params.put("action", CommonUtil.urlEncode("u_logout"));
		return addCommonParams(params);
	}

	public static RequestParams buildHeartbeatParams() {
		RequestParams params = new RequestParams();
		// The action value is put as is here, without the urlEncode call the other actions use.
		params.put("action", "u_heartbeat");
		return addCommonParams(params);
	}

	/**
	 * 添加公共参数
	 */
	private static RequestParams addCommonParams(RequestParams _params) {
		// A null map is returned unchanged, so callers get null back rather than an exception.
		if (_params == null) {
			return _params;
		}

		// passport is the stored success passport when LoginController has a passport id;
		// otherwise it is the session uid, or UNKNOWN when that uid is blank.
		if (LoginController.getInstance().hasPassportId()) {
			_params.put("passport", UserDataStore.getOnSuccessPassport());
		} else {
			if (InputValidator.isBlank(AccountSession.getInstance().getUid())) {
				_params.put("passport", "UNKNOWN");
			} else {
				_params.put("passport", AccountSession.getInstance().getUid());
			}
		}

		// These common values are put without URL encoding, unlike the action-specific ones;
		// a_time is the current epoch time in milliseconds as a string, and g_cid is always 1.
		_params.put("d_uuid", DeviceUtils.getUuid(Session.getCurrentContext()));
		_params.put("d_os", "Android");
		_params.put("d_os_ver", android.os.Build.VERSION.RELEASE);
		_params.put("d_net_mod", ApnUtil.getApnName(Session.getCurrentContext()));
		_params.put("d_net_operator", DeviceUtils.getOperator(Session.getCurrentContext()));
		_params.put("g_appid", SdkConfig.getAppId());
		_params.put("g_ver", CommonUtil.getVersionName(Session.getCurrentContext()));
		_params.put("g_cid", "1");
		_params.put("sdk_ver", "2.1.4");
		_params.put("a_time", System.currentTimeMillis() + "");
		return _params;
	}

	public static RequestParams buildClientVersionParams(String version) {
		RequestParams params = new RequestParams();
		params.put("pver", version);
		params.put("system", 1); // Android为1
		return params;
	}

	public static RequestParams buildThirdPartyParams(String _thirdParty, String _token, String _tokenSecret, String _customJsonStr) {
		RequestParams params = new RequestParams();
		// identifier, thirdParty and tpToken are always put; tpTokenSecret and custom only when
		// non-empty.
		params.put("identifier", UserDataStore.getUniqueId());
		params.put("thirdParty", _thirdParty);
		params.put("tpToken", _token);
		if (!TextUtils.isEmpty(_tokenSecret)) {
			params.put("tpTokenSecret", _tokenSecret);
		}
		if (!TextUtils.isEmpty(_customJsonStr)) {
			params.put("custom", _customJsonStr);
		}
		return params;
	}

	public static RequestParams buildTagParams(String _type, String _tagContent) {
		RequestParams params = new RequestParams();
		String passportId = UserDataStore.getOnSuccessPassport();
		params.put("passportId", passportId);
		params.put("token", UserDataStore.getAuthToken());
		params.put("type", _type);
		// _type must not be null, since equals is called on it; the tag is sent only for type 0,
		// and a null tag becomes empty.
		if (_type.equals("0")) {
			_tagContent = _tagContent == null ? "" : _tagContent;
			params.put("tag", _tagContent);
		}
		return params;
	}

	public static RequestParams buildGameDataParams(String _gameData) {
		RequestParams params = new RequestParams();
		String passportId = UserDataStore.getOnSuccessPassport();
		// As in buildTagParams, passportId is the stored success passport rather than a value from
		// the view.
		params.put("passportId", passportId);
		params.put("gameData", _gameData);
		return params;
	}
}
