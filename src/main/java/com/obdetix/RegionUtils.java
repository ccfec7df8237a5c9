/*
 * Returns the country part of the current activity's locale, such as "US" for en_US; Session must
 * already hold a current activity.
 */
package com.obdetix;

import android.app.Activity;

import com.obdetix.sdk.Session;

import java.util.Locale;

public final class RegionUtils {

    private final static String TAG = RegionUtils.class.getSimpleName();

    public static String getCountryCode() {
        Activity activity = Session.getCurrentActivity();
        Locale locale = activity.getResources().getConfiguration().locale;
        return locale.getCountry();
    }
}
