/*
 * Prepares an Alipay payment. buildOrderInfo writes the merchant settings, the order fields and
 * the notification URL as quoted key="value" pairs joined by "&". getSignKey reads the private key
 * from the same settings. sign produces the Base64 SHA1withRSA signature of that text, which is
 * sent along with the order string.
 */
package com.obdetix.pay;

import android.util.Base64;

import com.obdetix.response.ApiUrls;
import com.obdetix.util.CommonUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the order Alipay is asked to pay. The merchant's partner id, seller id and RSA
 * key are the game's settings: manifest meta-data com.obdetix.config.alipay.partner, .seller and
 * .rsaKey (a Base64 PKCS#8 private key).
 */
public final class PayUtil {
	/**
	 * Every setting is read from the manifest meta-data under the alipay prefix. A missing setting
	 * comes back however CommonUtil returns it and is written into the order text as it is.
	 */
	private static String setting(String name) {
		return CommonUtil.getMetaData("com.obdetix.config.alipay." + name);
	}

	/**
	 * The order in Alipay's key="value" form; bankCard asks for the bank card gateway.
	 */
	public static String buildOrderInfo(String subject, String body, String orderNo, String price, boolean bankCard) {
		StringBuilder info = new StringBuilder();
		info.append("partner=\"").append(setting("partner")).append('"');
		info.append("&seller_id=\"").append(setting("seller")).append('"');
		// Values are written inside quotes as given. For example, orderNo "A1" and price "6.00"
		// become out_trade_no="A1" and total_fee="6.00".
		info.append("&out_trade_no=\"").append(orderNo).append('"');
		info.append("&subject=\"").append(subject).append('"');
		info.append("&body=\"").append(body).append('"');
		info.append("&total_fee=\"").append(price).append('"');
		// The notification URL is taken from ApiUrls, so the payment gateway reports back to the
		// passport server.
		info.append("&notify_url=\"").append(ApiUrls.buildUrl(11)).append('"');
		// These fixed fields choose the mobile pay service, the UTF-8 charset and a 30-minute
		// limit for paying.
		info.append("&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"");
		if (bankCard) {
			// Added only for bank card payments, after the fixed fields.
			info.append("&paymethod=\"expressGateway\"");
		}
		return info.toString();
	}

	public static String getSignKey() {
		return setting("rsaKey");
	}

	/**
	 * SHA1withRSA signature in Base64; "" when the key cannot be used.
	 */
	public static String sign(String content, String privateKey) {
		try {
			// The key text is Base64-decoded and read as a PKCS#8 RSA private key.
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, with no line breaks in the output.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, whether a bad key, an unknown algorithm or encoding, prints the stack
			// trace, and the caller gets "" instead of an exception.
			e.printStackTrace();
			return "";
		}
	}
}
