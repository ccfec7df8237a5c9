/*
 * Holds English display text as public static final String constants, grouped for registration,
 * login and account management, payment, verification, sharing, HTTP status names, server return
 * codes and network prompts. The class has no methods and no mutable state, so other classes read
 * the fields by name. Each value is a compile-time constant, so the compiler copies it into every
 * class that references it, and changing a value only takes effect once those classes are
 * recompiled. Some strings are java.util.Formatter templates with %s slots for String.format,
 * while others end in a colon so that a code or name can be appended. In fields named CODE or
 * RETURN_CODE followed by a number, the number ties the message to a status or server code, and
 * the class does no lookup itself.
 */
package com.obdetix.resource.string;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and an instance carries no data.
 */
public class KS_en {
    //---------------------------------注册-------------------------------------
    /** 账号长度限制 */
    public static final String ACCOUNT_REGULAR = "Invalid account. It must start with a letter and may contain 4 to 18 characters include letters (case-insensitive), numbers, dot and underline";
    /** 账号为空 */
    public static final String ACCOUNT_EMPTY= "User name can not be empty.";
    /** 账号长度必须为4~18位 */
    public static final String ACCOUNT_LENGTH_ERROR = "Please enter a valid account which is 4 to 18 characters long.";
    /** 密码为空 */
    public static final String PASS_EMPTY = "Password can not be empty.";
    /** 密码不是6-16位 */
    public static final String PASSWORD_LENGTH_ERROR = "Please enter a valid password which is 6 to 16 characters long.";
    /** 确认密码为空 */
    public static final String COMFIRM_PASS_EMPTY = "Confirmed password can not be empty.";
    /** 密码格式错误（必须为英文或数字） */
    public static final String PASS_REGULAR = "Password must contain numbers and letters.";
    /**
     * A second password-format message, for characters outside the accepted set, as opposed to the
     * missing number-and-letter mix that PASS_REGULAR reports.
     */
    public static final String PASS_REGULAR2 = "The password contains illegal or unsupported symbol.";
    /** 密码验证错误 */
    public static final String PASS_VERIFY_ERROR = "The supplied passwords do not match.";
    /**
     * Same text as PASS_VERIFY_ERROR, but the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String COMFIRM_PASS_ERROR = "The supplied passwords do not match.";
    /** 邮箱长度必须为6~60位 */
    public static final String EMAIL_LENGTH_ERROR = "Please enter an email address which is 6 to 60 characters long.";
    /** 手机不能为空 */
    public static final String PHONE_EMPTY = "Phone number can not be empty.";
    /** 手机格式错误 */
    public static final String PHONE_REGULAR = "Invalid phone number";
    /** 请输入手机号码 */
    public static final String PHONE_HINT = "Please enter your phone number.";
    /** 验证码为空 */
    public static final String CAPTCHA_EMPTY = "Captcha can not be empty.";
    /** 必须同意使用条款协议 */
    public static final String NOT_COMFIRM_AGREEMENT = "You must agree to our license terms and conditions.";
    /** 注册中 */
    public static final String REGISTING = "Registering...";
    /** 注册成功 */
    public static final String REGIST_COMPLETE = "Account registered successfully.";
    /** QuickAccount名称 */
    public static final String XOYO_QUICK_LOGIN_NAME = "Guest account";
    /**
     * Same text as XOYO_QUICK_LOGIN_NAME, so a change to the guest-account label has to be made in
     * both fields.
     */
    public static final String KS_QUICK_LOGIN_NAME = "Guest account";
    //---------------------------------登录/帐号管理-------------------------------------
    /** 自动登录 /正在連線中*/
    public static final String AUTO_LOGIN = "Login...";
    /** 账号或密码错误 */
    public static final String ACCOUNT_PASS_ERROR = "Wrong username or password, please try again.";
    /** 验证码错误（找回密码） */
    public static final String CAPTCHA_ERROR = "Invalid captcha, please try again.";
    /** 必须输入验证码 */
    public static final String NEED_CAPTCHA = "Error: Please enter the captcha.";
    /** 找回密码，手机号已发送至（*。。。。） */
    public static final String ACCOUNT_FIND_PASSWORD_PHONE = "The captcha has been sent to *******";
    /** 找回密码验证码输入 */
    public static final String ACCOUNT_FIND_PASSWORD_CAPTCHA = "Please enter the captcha";
    /** 登录成功 */
    public static final String LOGGING_SUCCESS = "Logged in successfully.";
    /** 玩家未登录 */
    public static final String KS_NOT_LOGING = "Not logged in.";
    /** 没有绑定帐号请拨打客服电话找回 */
    public static final String PASSPORT_NOT_BIND_CUSTOMER_SERVICE = "Your account has not been bound. Please call Customer Service to reset your password.";
    /** 账号已经注册 */
    public static final String ACCOUNT_ALREADY_REGISTER = "The account has been registered!";
    /** 绑定账号填写信息 */
    public static final String ACCOUNT_REGISTER_FIELDS_ERROR = "Is your information correct?";

    /** 请使用英文、数字、\".\"及\"_\"。 */
    public static final String USE_ACCOUNT_AS_ACCOUNT = "Please use alphabets,numbers,\".\" and \"_\" as account.";
    /** 请设置一个邮箱作为账号。 */
    public static final String USE_MAIL_AS_ACCOUNT = "Please enter a valid email address as your username.";

    /** 临时提示, 用户未注册, 点击继续 */
    public static final String NOT_REGIST_USER = "Guest account detected, please bind it to a formal account to enable more functions.";
    /**
     * Result text for binding a guest account, paired with the NOT_REGIST_USER prompt above that
     * asks the user to bind.
     */
    public static final String ACCOUNT_BIND_SUCCESS = "Bound successfully!";
    public static final String ACCOUNT_BIND_FAIL = "Failed to bind!";


    //---------------------------------支付-------------------------------------
    public static final String PAY_SUCCESS = "Payed successfully.";
    /**
     * Counterpart of PAY_SUCCESS for a failed payment.
     */
    public static final String PAY_FAIL = "Failed to pay!";
    /** 正在确认支付结果 */
    public static final String PAY_WAITING = "Confirming the payment result...";
    /** 未知错误，请稍候再试 */
    public static final String UNKNOWN_ERROR = "Unknown error. Please try again later.";
    /** 充值卡卡号或密码为空 */
    public static final String KINGSOFT_MOBILE_RECHARGE_ACCOUNT_HINT = "Please enter the card number and password.";
    /** 充值卡已提交 */
    public static final String KINGSOFT_MOBILE_RECHARGE_SUCCESS = "Your card has been submitted.";
    /**
     * Sharing results, kept in the payment group even though the sharing section comes later in
     * the file.
     */
    public static final String SHARE_SUCCESS = "Shared successfully!";
    public static final String SHARE_FAIL = "Failed to share!";
    /**
     * Shown when no payment profile is supplied, as distinct from PAY_PARAMETER_ILLEGAL, which
     * covers a profile with missing or empty values.
     */
    public static final String PAY_REQUEST_EMPTY = "Payment profile required";
    public static final String PAY_PARAMETER_ILLEGAL = "Lack of parameter or empty parameter value";
    /**
     * Confirms saved changes and is not tied to payment despite its position.
     */
    public static final String CHANGE_SUCCESS = "New data saved successfully.";
    //------------------------------验证-------------------------------
    /** 验证成功 */
    public static final String COM_KINGSOFT_VERIFY_SUCCESS = "Verification succeeded.";
    /** 验证失败 */
    public static final String COM_KINGSOFT_VERIFY_FAIL = "Verification failed.";
    /**
     * Each sign-in provider gets a success and failure pair whose wording differs only in the
     * provider name, so a new provider needs both fields in the same pattern.
     */
    public static final String COM_KINGSOFT_AUTH_SUCCESS = "Kingsoft passport verification succeeded.";
    public static final String COM_KINGSOFT_AUTH_FAIL = "Kingsoft passport verification failed.";
    public static final String COM_FACEBOOK_AUTH_SUCCESS = "Facebook verification succeeded.";
    public static final String COM_FACEBOOK_AUTH_FAIL = "Facebook verification failed.";
    public static final String COM_GOOGLE_AUTH_SUCCESS = "Google+ verification succeeded.";
    public static final String COM_GOOGLE_AUTH_FAIL = "Google+ verification failed.";
    public static final String COM_TWITTER_AUTH_SUCCESS = "Twitter verification succeeded.";
    public static final String COM_TWITTER_AUTH_FAIL = "Twitter verification failed.";
    public static final String COM_MICROSOFT_AUTH_SUCCESS = "Microsoft verification succeeded.";
    public static final String COM_MICROSOFT_AUTH_FAIL = "Microsoft verification failed.";
    //---------------------------------其他-------------------------------------
    public static final String FILE = "File";

    /**
     * %s takes the remaining seconds and the literal s after it is the unit, so
     * String.format(COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW, 5) gives "Close in 5s, click to
     * interrupt it.". %s accepts an int because Formatter converts it with String.valueOf.
     */
    public static final String COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW = "Close in %ss, click to interrupt it.";
    /**
     * Same pattern as the close countdown: formatting with 3 gives "Login in 3s, click to
     * interrupt it.".
     */
    public static final String COM_KINGSOFT_TOAST_AUTO_LOGIN_WINSOW = "Login in %ss, click to interrupt it.";
    /**
     * The single %s takes the destination the captcha was sent to. Without formatting, the user
     * would see the literal %s.
     */
    public static final String COM_KINGSOFT_TOAST_CAPTCHA_SEND_TO_PHONE = "The captcha has been sent to %s, please confirm";
    /**
     * Plain prompt with no format slot, unlike the toast texts around it.
     */
    public static final String COM_KINGSOFT_TOAST_GET_CAPTCHA_MSG = "Input your captcha";
    /**
     * Unit suffix for a seconds count built by concatenation, for example 10 + SECOND gives "10s".
     */
    public static final String SECOND = "s";

    //---------------------分享-------------------
    public static final String LOADING = "Loading...";
    /**
     * Generic progress text alongside LOADING, with no format slot.
     */
    public static final String WAITING = "Waiting...";


    /**
     * Facebook
     **/
    public static final String COM_FACEBOOK_INSTALL_BEFORE_SHARE = "Unable to share until Facebook application installed.";
    /**
     * Login failure for that service, separate from COM_FACEBOOK_AUTH_FAIL, which reports a failed
     * verification.
     */
    public static final String COM_FACEBOOK_LOGIN_FAIL= "Failed to login Facebook.";

    /**
     * Google
     **/
    public static final String COM_GOOGLE_ACCOUNT_ERROR = "Google Play error, please make sure you logged in your Google account.";
    /**
     * Reports a missing or mismatched public key when the store SDK is called, which is a setup
     * problem rather than a user error.
     */
    public static final String COM_GOOGLE_DISTRIBUTORS_INIT_TIPS1= "PublicKey not found/ mismatch while calling Google SDK.";
    /**
     * Interim text while the store has not yet answered a payment request.
     */
    public static final String COM_GOOGLE_ACTIVATEHELPERPAY_GOOGLEPLAY_IS_PREPARING = "Waiting for Google to respond...";
    /**
     * Two literals joined with + still form one compile-time constant, and the trailing space of
     * the first part is what separates the two sentences.
     */
    public static final String COM_GOOGLE_ACTIVATEHELPERPAY_SERVER_ERROR_AND_MISS_ORDER_TIPS = "Transaction cancelled due to an internal server error. " +
            "Please check your network connection and click the \"Resend payment\" button in account center to try again.";
    /**
     * Built the same way as the server-error text above, with the trailing space keeping "and"
     * apart from "click".
     */
    public static final String COM_GOOGLE_ACTIVATEHELPERPAY_MISS_ORDER_TIPS = "Order needs to be payed! Please check your network connection and " +
            "click the \"Resend payment\" button in account center to process the order.";
    /**
     * Same text as PAY_SUCCESS, COM_KINGSOFT_HTTP_RETURN_CODE_805 and
     * COM_KINGSOFT_HTTP_RETURN_CODE_813, each held as its own constant.
     */
    public static final String COM_GOOGLE_ACTIVATEHELPERPAY_TIPS= "Payed successfully.";
    /*-----------OTHERS-------------*/
    public static final String XOYOBOX_LOGIN_COMPLETE_MSG = "You have logged in %s";

    /**
     * Bare message, whereas COM_KINGSOFT_HTTP_SAVEURLAS_LOG carries the same words followed by a
     * colon for an appended name.
     */
    public static final String NO_EXIST = "File not found";

    /**
     * Dialog title, used with a message such as COM_KINGSOFT_DIALOG_CALL_MSG as the body.
     */
    public static final String COM_KINGSOFT_DIALOG_TITLE = "Attention";
    /**
     * %s takes the number about to be dialled, so the text must go through String.format before it
     * is shown.
     */
    public static final String COM_KINGSOFT_DIALOG_CALL_MSG = "Calling %s may cause extra cost. Continue?";
    /**
     * Kept as a String so that it is shown exactly as written, and it can fill the %s slot of
     * COM_KINGSOFT_DIALOG_CALL_MSG.
     */
    public static final String COM_KINGSOFT_CUSTOMER_SERVICE_MSG2_1 = "010-55550100";


    /**
     * General button labels for dialogs and screens.
     */
    public static final String COM_KINGSOFT_DEVICE_NEXT = "Next";
    public static final String COM_KINGSOFT_DEVICE_YES = "Yes";
    public static final String COM_KINGSOFT_DEVICE_NO = "No";
    public static final String COM_KINGSOFT_DEVICE_CONFIRM = "Confirm";
    public static final String COM_KINGSOFT_DEVICE_CANCEL = "Cancel";

    /**
     * Labels for the phone registration and binding screens.
     */
    public static final String COM_KINGSOFT_REGISTER_BINDING_TXT = "Register & bind";
    public static final String COM_KINGSOFT_REGISTER_CONFIRM = "Register & login";
    public static final String COM_KINGSOFT_MODIFY_CONNENT_PHONE = "Moidfy phone number";
    public static final String COM_KINGSOFT_PHONE_HINT = "Phone number";
    public static final String COM_KINGSOFT_RESEND = "Resend";

    /**
     * Distinct from COM_KINGSOFT_RESEND, which has no object, because this label names the
     * captcha.
     */
    public static final String COM_KINGSOFT_CAPTCHA_RESEND = "Resend captcha";
    public static final String COM_KINGSOFT_CONTACT_PERMISSION_FAIL = "No contact permission, please open it in app info.";
    /**
     * Shares its meaning with AUTO_LOGIN but uses different wording.
     */
    public static final String COM_KINGSOFT_LOGGING = "Connecting...";

    /**
     * Client-side text for rate limiting, close in meaning to COM_KINGSOFT_HTTP_RETURN_CODE_604.
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_TOO_QUICK  = "Request too frequently, please try again late!";
    /**
     * Ends with a colon and a space so that a status code can be appended directly: the constant +
     * 418 gives "HTTP Status Code Error: 418".
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_DEFAULT = "HTTP Status Code Error: ";
    /**
     * From here, the number in each field name is the HTTP status whose reason phrase the field
     * holds. Codes without a field, such as 306 or 415, have no phrase here.
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE100 = "Continue";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE101 = "Switching Protocols";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE200 = "OK";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE201 = "Created";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE202 = "Accepted";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE203 = "Non-Authoritative Information";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE204 = "No Content";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE205 = "Reset Content";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE206 = "Partial Content";
    /**
     * Redirect statuses 300 to 307, with no field for 306.
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE300 = "Multiple Choices";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE301 = "Moved Permanently";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE302 = "Moved Temporarily";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE303 = "See Other";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE304 = "Not Modified";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE305 = "Use Proxy";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE307 = "Temporary Redirect";
    /**
     * Client-error statuses, with no field for 402 or 415.
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE400 = "Bad Request";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE401 = "Unauthorized";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE403 = "Forbidden";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE404 = "Not Found";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE405 = "Method Not Allowed";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE406 = "Not Acceptable";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE407 = "Proxy Authentication Required";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE408 = "Request Timeout";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE409 = "Conflict";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE410 = "Gone";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE411 = "Length Required";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE412 = "Precondition Failed";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE413 = "Request Entity Too Large";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE414 = "Request-URL Too Long";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE416 = "Requested Range Not Satisfiable";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE0 = "Internal Server Error";
    /**
     * Server-error statuses 501 to 505.
     */
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE501 = "Not Implemented";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE502 = "Bad Gateway";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE503 = "Service Unavailable";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE504 = "Gateway Timeout";
    public static final String COM_KINGSOFT_HTTP_RESPONSENAME_CODE505 = "HTTP Version Not Supported";



    /**
     * Ends with the fullwidth colon U+FF1A rather than an ASCII colon, so anything appended
     * follows straight after it, for example + 602 gives "Error code：602".
     */
    public static final String COM_KINGSOFT_HTTP_CALLBACK = "Error code\uff1a";
    /**
     * Ends with an ASCII colon and no space, so appended text follows directly.
     */
    public static final String COM_KINGSOFT_HTTP_DOREQUEST_LOG = "URL error:";
    /**
     * Same words as NO_EXIST, plus the fullwidth colon U+FF1A ready for an appended file name.
     */
    public static final String COM_KINGSOFT_HTTP_SAVEURLAS_LOG = "File not found\uff1a";
    /**
     * Generic text under the RETURN_CODE prefix, with no number, and usable when a returned code
     * has no field of its own.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE = "Unknown program exception,please try again later.";
    /**
     * Captcha and message-sending codes 600 to 604. The numbers in these field names are server
     * return codes, which are separate from HTTP statuses.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_600 = "Failed to send message,please try again later.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_601 = "Expired captcha,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_602 = "Invalid captcha,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_603 = "Failed to create captcha.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_604 = "You input too frequently,please try again later.";
    /**
     * Request-signing and parameter codes 1001 to 1004.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_1001 = "Wrong signature.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_1002 = "Wrong parameter.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_1003 = "Wrong parameter type.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_1004 = "Lack of parameter";
    /**
     * Low-numbered codes 2 to 27 cover system load, app ID, login and guest-account state.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_2 = "System is busy,please try again later.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_10 = "APPID was not found,please check settings.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_11 = "Failed to login,please contact the administrator.";
    /**
     * {passportID} is not a Formatter specifier, so String.format leaves it untouched, and showing
     * a real ID needs text replacement such as String.replace. The \n splits the message into two
     * lines.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_20 = "Device has been bound\nPlease login by {passportID}.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_21 = "The guest account does not exist.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_22 = "Account can be bound only once,please login.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_23 = "Can not get the bound phone number.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_24 = "Failed to create the guest account,please try again later.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_25 = "The guest account has no personal information.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_26 = "Invalid account or password,please try again";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_27 = "Failed to login,please try again later.";
    /**
     * Code 503 is grouped here by meaning, and its text concerns an invalid phone number rather
     * than the HTTP status of the same number.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_503 = "Invalid phone number,please try again.";
    /**
     * Account codes in the 700s cover passport connection, validation, registration, phone
     * binding, certification, captcha and email.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_700 = "Failed to connect passport.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_701 = "Invalid account,please try another one";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_702 = "Invalid account or password";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_703 = "An internal error occurred,please try again.";
    /**
     * Spells out the same 6 to 16 length rule as PASSWORD_LENGTH_ERROR, adding the
     * number-and-letter and no-space requirements.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_704 = "A password is at least 6 and up to 16 characters long. Both numbers and letters are required, but space is not allowed.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_705 = "Account exists,please use another one.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_706 = "Invalid account";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_707 = "";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_708 = "Registered successfully,but failed to bind the phone number.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_709 = "The account has not been bound to a phone number.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_710 = "The account has been bound to a phone number.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_722= "The phone number has been\u00a0bound to another account.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_711 = "Login timeout,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_712 = " The account has not been bound to your certification";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_713 = "The certification is inconsistent with the binding information";
    /**
     * Codes 714, 715 and 716 share this text, so a change to the captcha prompt has to be made in
     * all three.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_714 = "Please input the captcha.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_715 = "Please input the captcha.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_716 = "Please input the captcha.";
    /**
     * Same text as COM_KINGSOFT_HTTP_RETURN_CODE_26.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_717 = "Invalid account or password,please try again";
    /**
     * Differs from 711 only in its last words, "login again" versus "try again".
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_718 = "Login timeout,please login again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_719 = "Email has been sent.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_720 = "Failed to send email.";
    /**
     * Charging codes in the 800s, covering the charge center, orders, guest charging and prepaid
     * cards.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_800 = "Failed to call Charge center,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_801 = "Failed to charge,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_802 = "Failed to connect Charge center,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_803 = "Order not found,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_804 = "The order does not match,please try again.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_805 = "Payed successfully.";
    /**
     * Differs from the other charging failures in that it asks the user to bind a guest account
     * before paying.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_806 = "Guest account charging is risky,please bind it to a formal account";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_807 = "Invalid account";
    /**
     * Codes 808 to 812 cover prepaid phone card checks: face value, amount, serial and password,
     * card type and game support.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_808 = "Wrong face value of prepaid phone card";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_809 = "Wrong amount of prepaid phone card";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_810 = "Invalid SN or password";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_811 = "The prepaid card is not supported.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_812 = "The card is not supported by the game.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_813 = "Payed successfully.";
    /**
     * Codes 901 to 903 cover whether an account is bound to a UUID.
     */
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_901 = "The account has been bound to a UUID.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_902 = "The account has not been bound to a UUID.";
    public static final String COM_KINGSOFT_HTTP_RETURN_CODE_903 = "The account has not been bound.";



    /**
     * Parts of one network-failure dialog: NETWORK_ERR reads as the title, NETWORK_SURE as the
     * body, and RETRY and BACK as the two buttons.
     */
    public static final String COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_BACK = "Exit";
    public static final String COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_RETRY = "Retry";
    public static final String COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_ERR = "Network failure!";
    public static final String COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE = "Please check your network connection and try again.";

    /**
     * Results of sending a verification email, worded close to COM_KINGSOFT_HTTP_RETURN_CODE_719
     * and COM_KINGSOFT_HTTP_RETURN_CODE_720 but held as separate constants.
     */
    public static final String COM_KINGSOFT_SEND_VERIFY_EMAIL_SUCCESS = "Email sent, please confirm.";
    public static final String COM_KINGSOFT_SEND_VERIFY_EMAIL_FAIL = "Failed to send email, please try again later.";
}
