/*
 * Reads the SIM number, operator and Android id, and classifies numbers by their first three
 * digits. getOperator joins the parts: it strips a +86 prefix from getTelNumber, checks the rest
 * with isValidPhoneNumber, then tries the three carrier prefix sets before falling back to the
 * network operator name.
 */
package com.obdetix.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdetix.sdk.Session;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Device and phone number facts sent with the statistics logs, and the mainland mobile number
 * check of the phone pages.
 */
public final class DeviceUtils {
  /**
   * Each alternative must match all three prefix digits, since the matcher is run with matches()
   * on substring(0, 3).
   */
  private static final Pattern PHONE_PATTERN = Pattern.compile("13[0-9]|15[0-3]|15[7-9]|18[0-9]|145|147|15[5-6]|184");
  
  /**
   * The three carrier sets do not overlap, and together they cover every prefix PHONE_PATTERN
   * accepts.
   */
  private static final Pattern PHONE_PATTERN_CMCC = Pattern.compile("13[4-9]|15[0-2]|15[7-9]|18[2-3]|18[7-8]|147|184");
  private static final Pattern PHONE_PATTERN_CTCC = Pattern.compile("133|153|18[0-1]|189");
  private static final Pattern PHONE_PATTERN_CUCC = Pattern.compile("13[0-2]|15[5-6]|18[5-6]|145");

  /**
   * Eleven digits whose first three are a mainland mobile prefix, such as "13800138000".
   */
  public static boolean isValidPhoneNumber(String phone) {
    // The length test runs first, so substring(0, 3) is never out of range.
    return phone != null && phone.matches("[0-9]{11}") && PHONE_PATTERN.matcher(phone.substring(0, 3)).matches();
  }

  /**
   * The SIM's own number, or "" when the device does not tell it.
   */
  public static String getTelNumber() {
    String number = null;
    try {
      TelephonyManager tm = (TelephonyManager) Session.getCurrentContext().getSystemService(Context.TELEPHONY_SERVICE);
      number = tm.getLine1Number();
    } catch (SecurityException e) {
      number = null;
    }
    return number == null ? "" : number;
  }

  /**
   * CMCC, CTCC or CUCC by the prefix of the SIM's number, else the network operator's name.
   */
  public static String getOperator(Context context) {
    String number = getTelNumber();
    if (number.startsWith("+86")) {
      number = number.substring(3);
    }
    // Example: +8613800138000 becomes 13800138000, prefix 138, which gives CMCC.
    if (isValidPhoneNumber(number)) {
      String prefix = number.substring(0, 3);
      if (PHONE_PATTERN_CMCC.matcher(prefix).matches()) {
        return "CMCC";
      }
      if (PHONE_PATTERN_CTCC.matcher(prefix).matches()) {
        return "CTCC";
      }
      if (PHONE_PATTERN_CUCC.matcher(prefix).matches()) {
        return "CUCC";
      }
    }
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String name = tm == null ? null : tm.getNetworkOperatorName();
    return TextUtils.isEmpty(name) ? "UNKNOWN" : name;
  }

  /**
   * A stable id for this device, derived from its Android id.
   */
  public static String getUuid(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (TextUtils.isEmpty(androidId)) {
      return "UNKNOWN";
    }
    // nameUUIDFromBytes gives a name-based MD5 UUID, so the same Android id always yields the same
    // result.
    return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
  }
}
