/*
 * Classifies the active network as an integer code, then maps that code to a short APN label.
 * getNetType reads the active network from ConnectivityManager: wifi gets its own code, and
 * otherwise the lower-cased extra info is matched against known prefixes. Anything unmatched or
 * failing falls through to a proxy check. getProxyHost supplies that proxy, from the system
 * default on Jelly Bean MR1 and later or from the preferred-APN content provider before that.
 * getApnName reverses the code table, and for codes it does not list it reads the preferred APN
 * name directly, returning "none" when nothing is found.
 */
package com.obdetix.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obdetix.log.Logger;

public final class ApnUtil
{
  /**
   * Content URI of the preferred APN row; it is queried for its apn and proxy columns.
   */
  private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
  
  public static String getApnName(Context mContext)
  {
    String retApn = null;
    int iNetType = getNetType(mContext);
    // Each branch mirrors a code returned by getNetType. Codes such as 128, returned when there is
    // no active network or no extra info, go to the else branch.
    if (iNetType == 2) {
      retApn = "wifi";
    } else if (iNetType == 1) {
      retApn = "cmwap";
    } else if (iNetType == 4) {
      retApn = "cmnet";
    } else if (iNetType == 16) {
      retApn = "uniwap";
    } else if (iNetType == 8) {
      retApn = "uninet";
    } else if (iNetType == 64) {
      retApn = "wap";
    } else if (iNetType == 32) {
      retApn = "net";
    } else if (iNetType == 512) {
      retApn = "ctwap";
    } else if (iNetType == 256) {
      retApn = "ctnet";
    } else if (iNetType == 2048) {
      retApn = "3gnet";
    } else if (iNetType == 1024) {
      retApn = "3gwap";
    } else {
      // The preferred-APN provider is queried only up to Jelly Bean; on later versions retApn
      // stays null and the result is "none".
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
      {
        Cursor cursor = mContext.getContentResolver().query(preferApnUri, null, 
          null, null, null);
        if (cursor == null) {
          retApn = null;
        } else {
          // On an empty cursor, moveToFirst leaves it after the last row, and the isAfterLast
          // check turns that into null.
          cursor.moveToFirst();
          if (!cursor.isAfterLast()) {
            retApn = cursor.getString(cursor.getColumnIndex("apn"));
          } else
            retApn = null;
          if (cursor != null) {
            cursor.close();
          }
        }
      }
      if (retApn == null) {
        retApn = "";
      } else if (retApn.length() <= 0) {
        retApn = "";
      }
    }
    return (retApn != null) && (retApn.length() > 0) ? retApn : "none";
  }
  
  private static String getProxyHost(Context mContext)
  {
    // From Jelly Bean MR1 on, the system default proxy host is used and the provider is not
    // queried.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Proxy.getDefaultHost();
    }
    String ret = null;
    Cursor cursor = mContext.getContentResolver().query(preferApnUri, 
      null, null, null, null);
    if (cursor != null)
    {
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        ret = cursor.getString(cursor.getColumnIndex("proxy"));
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    return ret;
  }
  
  private static int getNetType(Context context)
  {
    
    try
    {
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      
      NetworkInfo info = manager.getActiveNetworkInfo();
      if (info == null) {
        return 128;
      }
      // Wifi is decided by the type name alone, before the extra info is read.
      if (info.getTypeName().toUpperCase().equals("WIFI")) {
        return 2;
      }
      String proxyStr = info.getExtraInfo();
      if (proxyStr == null) {
        return 128;
      }
      // Matching uses startsWith on the lower-cased value. For example, an extra info of "UNINET"
      // becomes "uninet" and returns 8, while "internet" maps to the same code as wifi.
      proxyStr = proxyStr.toLowerCase();
      Log.d("APNUtil", "extraInfo:" + proxyStr);
      if (proxyStr.startsWith("cmwap")) {
        return 1;
      }
      if ((proxyStr.startsWith("cmnet")) || (proxyStr.startsWith("epc.tmobile.com")))
      {
        return 4;
      }
      if (proxyStr.startsWith("uniwap")) {
        return 16;
      }
      if (proxyStr.startsWith("uninet")) {
        return 8;
      }
      if (proxyStr.startsWith("3gwap")) {
        return 1024;
      }
      if (proxyStr.startsWith("3gnet")) {
        return 2048;
      }
      if (proxyStr.startsWith("ctwap")) {
        return 512;
      }
      if (proxyStr.startsWith("ctnet")) {
        return 256;
      }
      if (proxyStr.startsWith("wap")) {
        return 64;
      }
      if (proxyStr.startsWith("internet")) {
        return 2;
      }
      if (proxyStr.startsWith("net")) {
        return 32;
      }
      // For this prefix the code depends on whether a proxy host is set: a non-empty host gives
      // 512, otherwise 256.
      if (proxyStr.startsWith("#777"))
      {
        String wapproxy = getProxyHost(context);
        return (wapproxy != null) && (wapproxy.length() > 0) ? 512 : 256;
      }
    }
    catch (Exception e)
    {
      // Failures, such as a null ConnectivityManager, are logged and fall through to the proxy
      // check below.
      Logger.warnWithException("APNUtil", "getMProxyType", "", e);
    }
    // Reached when the extra info is unmatched or an exception occurred: a configured proxy gives
    // 64, and no proxy gives 32.
    String proxyHost = getProxyHost(context);
    boolean hasProxy = (proxyHost != null) && (proxyHost.length() > 0);
    if (hasProxy) {
      Logger.debug("APNUtil", "hasProxy", "当前网络接入点需要代理:" + proxyHost);
    }
    return hasProxy ? 64 : 32;
  }
}
