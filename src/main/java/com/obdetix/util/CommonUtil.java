/*
 * Static Android helpers for unit conversion, package and manifest lookups, device and network
 * state, foreground and lock-screen checks, URL encoding and numeric version comparison. Most read
 * system services from a passed Context. getMetaData, isAppForeground and isScreenLocked instead
 * use the shared Session's current activity or context, so Session must be set up first. None keep
 * state, and several lookups turn failures into a default value rather than an exception.
 */
package com.obdetix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdetix.sdk.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public final class CommonUtil
{
  public static int dpToPx(Context ctx, float dp)
  {
    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    // applyDimension scales by the display density and the cast truncates. For example, at density
    // 1.5, 10dp gives 15, and 10.5dp gives 15.75, which becomes 15.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
  }
  
  public static String getVersionName(Context context)
  {
    // This text is returned unchanged when the package lookup fails.
    String versionName = "no version name";
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(
        context.getPackageName(), 0);
      versionName = info.versionName;
    }
    catch (Exception ignored) {}
    return versionName;
  }
  
  public static String getDeviceId(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager)context
      .getSystemService(Context.TELEPHONY_SERVICE);
    // The literal string "null" stands for a missing telephony service or device id, so callers
    // never get a Java null.
    String deviceId = "null";
    if (telephonyManager == null) {
      deviceId = "null";
    } else {
      deviceId = telephonyManager.getDeviceId();
      if (deviceId == null) {
        deviceId = "null";
      }
    }
    return deviceId;
  }
  
  public static void hideKeyboard(Activity mActivity)
  {
    View curFocusView = mActivity.getCurrentFocus();
    // Does nothing when no view has focus, since the window token comes from that view.
    if (curFocusView != null)
    {
      InputMethodManager mInputMethodManager = (InputMethodManager)mActivity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
      mInputMethodManager.hideSoftInputFromWindow(curFocusView.getWindowToken(), 
        0);
    }
  }
  
  public static boolean isNetworkConnected(Context context)
  {
    if (context != null)
    {
      ConnectivityManager mConnectivityManager = (ConnectivityManager)context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
      
      NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
      // Any active network counts as connected, whatever its connection state.
      if (mNetworkInfo != null) {
        return true;
      }
    }
    return false;
  }
  
  public static String getMetaData(String key)
  {
    String value = "";
    try
    {
      PackageManager packageManager = Session.getCurrentActivity().getPackageManager();
      
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Session.getCurrentActivity().getPackageName(), PackageManager.GET_META_DATA);
      
      // A missing meta-data bundle throws NullPointerException and a missing package throws
      // NameNotFoundException; both leave the empty default. A key that is absent makes
      // Bundle.getString return null.
      value = applicationInfo.metaData.getString(key);
    }
    catch ( NullPointerException ignored) {}catch ( PackageManager.NameNotFoundException ignored)
    {
    	return value;
    }
    
    return value;
  }
  
  public static final boolean isAppForeground()
  {
    ActivityManager am = (ActivityManager)Session.getCurrentContext()
      .getSystemService(Context.ACTIVITY_SERVICE);
    // Only the top task is fetched; the app counts as in the foreground when that task's base
    // activity belongs to this package.
    List<RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (tasks.size() > 0)
    {
      String currentPackageName = Session.getCurrentContext().getPackageName();
      if (tasks.get(0).baseActivity.getPackageName().equals(
        currentPackageName)) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  public static boolean isScreenLocked()
  {
    android.app.KeyguardManager km = 
      (KeyguardManager)Session.getCurrentContext().getSystemService(Context.KEYGUARD_SERVICE);
    // True while the keyguard restricts input.
    return km.inKeyguardRestrictedInputMode();
  }
  
  public static String urlEncode(String content)
  {
    String retContent = "";
    // Null or empty input returns an empty string without encoding.
    if (!TextUtils.isEmpty(content)) {
      try
      {
        retContent = URLEncoder.encode(content, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    return retContent;
  }
  
  public static int compareVersions(String version1, String version2)
  {
	    // Splits on literal dots; each part must parse as an int, or Integer.valueOf throws
	    // NumberFormatException.
	    String[] version1Parts = version1.split("\\.");  
	    String[] version2Parts = version2.split("\\.");  
	    int index = 0;  
	    // Parts are compared pairwise over the shorter length, returning at the first difference.
	    // For example, "2.10" against "2.9" gives 1 because 10 > 9 as numbers.
	    for(int minLength = version1Parts.length > version2Parts.length ? version2Parts.length : version1Parts.length; index < minLength; index++)  
	    {  
	        if(Integer.valueOf(version1Parts[index]).intValue() > Integer.valueOf(version2Parts[index]).intValue())  
	            return 1;  
	        if(Integer.valueOf(version1Parts[index]).intValue() < Integer.valueOf(version2Parts[index]).intValue())  
	            return -1;  
	    }  

	    // When the shared parts are equal, the longer version is greater: "2.1.4" against "2.1"
	    // gives 1, and "2.1" against "2.1.0" gives -1, so a trailing zero still counts.
	    if(version1Parts.length > version2Parts.length)  
	        return 1;  
	    return version1Parts.length >= version2Parts.length ? 0 : -1;  
	}
  
  private static final Pattern EMAIL_PATTERN = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");

}
