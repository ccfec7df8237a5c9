/*
 * Maps numeric HTTP return codes to localized message strings read through ToastUtils.getString.
 * The table is built lazily and rebuilt whenever ToastUtils.getLanguage reports a language other
 * than the one it was built under. getMessage and getMessageOrDefault share the table and the
 * cached language. Both look the code up first and fall back to a generic callback text followed
 * by the code. getMessageOrDefault can also return a caller-supplied message before that last
 * step.
 */
package com.obdetix;

import android.text.TextUtils;

import com.obdetix.util.ToastUtils;

import java.util.HashMap;

public final class ReturnCodeMessages {

  /**
   * Null until the first lookup; each rebuild replaces the whole map rather than updating entries
   * in place.
   */
  private static HashMap<Integer, String> messageMap = null;
  /**
   * Language the current map was built under, set at the end of initMessages.
   */
  private static String cachedLanguage = "";

  /**
   * Reads every string at call time, so the map holds text in whatever language ToastUtils
   * resolves to at that moment. The codes are sparse: for example 714, 716, 717 and 721 have no
   * entry and reach the fallback.
   */
  private static void initMessages() {
    messageMap = new HashMap<Integer, String>();
    messageMap.put(2, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_2"));


    messageMap.put(10, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_10"));
    messageMap.put(11, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_11"));

    messageMap.put(20, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_20"));
    messageMap.put(21, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_21"));
    messageMap.put(22, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_22"));
    messageMap.put(23, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_23"));
    messageMap.put(24, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_24"));
    messageMap.put(25, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_25"));
    messageMap.put(26, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_26"));
    messageMap.put(27, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_27"));

    messageMap.put(503, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_503"));

    messageMap.put(600, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_600"));
    messageMap.put(601, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_601"));
    messageMap.put(602, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_602"));
    messageMap.put(603, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_603"));
    messageMap.put(604, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_604"));

    messageMap.put(700, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_700"));
    messageMap.put(701, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_701"));
    messageMap.put(702, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_702"));
    messageMap.put(703, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_703"));
    messageMap.put(704, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_704"));
    messageMap.put(705, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_705"));
    messageMap.put(706, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_706"));
    messageMap.put(707, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_707"));
    messageMap.put(708, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_708"));
    messageMap.put(709, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_709"));
    messageMap.put(710, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_710"));
    messageMap.put(711, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_711"));
    messageMap.put(712, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_712"));
    messageMap.put(713, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_713"));
    messageMap.put(715, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_715"));
    messageMap.put(718, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_718"));
    messageMap.put(719, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_719"));
    messageMap.put(720, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_720"));
    messageMap.put(722, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_722"));

    messageMap.put(800, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_800"));
    messageMap.put(801, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_801"));
    messageMap.put(802, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_802"));
    messageMap.put(803, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_803"));
    messageMap.put(804, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_804"));
    messageMap.put(805, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_805"));
    messageMap.put(806, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_806"));
    messageMap.put(807, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_807"));
    messageMap.put(808, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_808"));
    messageMap.put(809, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_809"));
    messageMap.put(810, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_810"));
    messageMap.put(811, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_811"));
    messageMap.put(812, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_812"));
    messageMap.put(813, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_813"));

    messageMap.put(901, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_901"));
    messageMap.put(902, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_902"));
    messageMap.put(903, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_903"));

    messageMap.put(1001, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_1001"));
    messageMap.put(1002, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_1002"));
    messageMap.put(1003, ToastUtils.getString("COM_KINGSOFT_HTTP_RETURN_CODE_1003"));

    // Recorded only after all strings are read, which is what lets both lookup methods detect a
    // later language switch.
    cachedLanguage = ToastUtils.getLanguage();
  }

  /**
   * Right after a first build the language check passes, so a second rebuild happens only if
   * getLanguage changes between calls. Example: code 503 returns its table entry, while code 714
   * returns getString("COM_KINGSOFT_HTTP_CALLBACK") followed by "714".
   */
  public static String getMessage(int returnCode) {
    if (messageMap == null) {
      initMessages();
    }
    if (!cachedLanguage.equals(ToastUtils.getLanguage())) {
      initMessages();
    }
    // Uses containsKey rather than a null test on get, so a code is treated as found even if the
    // string stored for it is null.
    if (messageMap.containsKey(returnCode)) {
      return messageMap.get(returnCode);
    }
    return ToastUtils.getString("COM_KINGSOFT_HTTP_CALLBACK") + returnCode;
  }

  /**
   * Runs the same build and rebuild steps as getMessage, but tries defaultMsg between the table
   * and the generic text. Example: code 2 returns its table text even when defaultMsg is given.
   * Code 999 with "Timeout" returns "Timeout", and with null or "" returns the callback text plus
   * "999".
   */
  public static String getMessageOrDefault(int returnCode, String defaultMsg) {
    if (messageMap == null) {
      initMessages();
    }
    if (!cachedLanguage.equals(ToastUtils.getLanguage())) {
      initMessages();
    }
    if (messageMap.containsKey(returnCode)) {
      return messageMap.get(returnCode);
    }
    // TextUtils.isEmpty treats both null and a zero-length string as empty.
    if (!TextUtils.isEmpty(defaultMsg)) {
      return defaultMsg;
    }
    return ToastUtils.getString("COM_KINGSOFT_HTTP_CALLBACK") + returnCode;
  }
}
