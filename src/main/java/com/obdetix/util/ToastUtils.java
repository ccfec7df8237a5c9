/*
 * Shows toasts while skipping any text already showing, and resolves localized strings. showToast
 * checks activeMessages, then on the UI thread records the text, shows the toast and schedules a
 * ToastDismissTask that removes it 2000 ms later. getString tries the KSString table for the
 * language from getLanguage, then a same-named public field on the matching language-pack class,
 * then returns the key itself.
 */
package com.obdetix.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.RegionUtils;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.resource.KSString;
import com.obdetix.resource.string.KS_en;
import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.resource.string.KS_zh_TW;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Toast
 */
public class ToastUtils {

    /**
     * 部分toast消息短时间内重复显示时，会出现瞬间重复显示的现象，该集合中存放正在显示中的toast消息，
     * <p>
     * 当集合中已存在相同消息的toast时，就不显示后续的toast消息
     */
    private static ArrayList<String> activeMessages;
    private static final String TAG = ToastUtils.class.getSimpleName();

    /**
     * Shows msg for the given Toast duration unless the same text is already active. A message
     * counts as active for 2000 ms, whatever the toast's own duration.
     */
    public static void showToast(final Activity activity, final String msg, final int duration) {
        if (activeMessages == null) {
            activeMessages = new ArrayList<>();
        }

        // indexOf compares with equals, so any toast with the same text is skipped while the
        // earlier one is listed.
        if (activeMessages.indexOf(msg) < 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activeMessages.add(msg);
                    // The Handler is created inside the UI-thread Runnable, so the removal also
                    // runs on the UI thread.
                    new Handler().postDelayed(new ToastDismissTask(msg), 2000);
                    Toast.makeText(activity, msg, duration).show();
                }
            });
        }
    }

    public final static class ToastDismissTask implements Runnable {
        private String message = "";

        public ToastDismissTask(String message) {
            this.message = message;
        }

        @Override
        public final void run() {
            activeMessages.remove(message);
        }
    }

    public static String getString(String name) {
        Logger.debug(TAG, "getString", "name:" + name);

        String text = name;
        // getLanguage returns only "cn", "en" or "tw", so one case always applies.
        switch (getLanguage()) {
            case "cn":
                text = KSString.zh_CN().get(name);
                break;
            case "en":
                text = KSString.en_US().get(name);
                break;
            case "tw":
                text = KSString.zh_TW().get(name);
                break;
        }

        if (TextUtils.isEmpty(text)) {
            Object languagePack = null;
            switch (getLanguage()) {
                case "cn":
                    languagePack = new KS_zh_CN();
                    break;
                case "en":
                    languagePack = new KS_en();
                    break;
                case "tw":
                    languagePack = new KS_zh_TW();
                    break;
            }

            if (languagePack != null) {
                text = readStringField(languagePack, name);
            }
        }

        // With no translation found, the raw key is shown instead of nothing.
        if (TextUtils.isEmpty(text)) {
            text = name;
        }

        return text;
    }

    public static String getLanguage() {
        // On the alternate channel UI the default becomes "en": a stored "en" or "tw" wins, any
        // other stored value keeps "en", and with none stored a "TW" country code selects "tw".
        // Otherwise only the "TW" check changes the result.
        String language = "cn";
        if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE) {
            language = "en";
            if (!TextUtils.isEmpty(UserDataStore.getUserLanguage())) {
                switch (UserDataStore.getUserLanguage()) {
                    case "en":
                        language = "en";
                        break;
                    case "tw":
                        language = "tw";
                        break;
                }
            } else {
                if (RegionUtils.getCountryCode().equals(Locale.TAIWAN.getCountry())) {
                    language = "tw";
                }
            }
        } else {
            if (RegionUtils.getCountryCode().equals(Locale.TAIWAN.getCountry())) {
                language = "tw";
            }
        }

        return language;
    }

    private static String readStringField(Object languagePack, String fieldName) {
        String value = "";
        try {
            // getField sees only public fields, inherited ones included; each caught failure is
            // logged and leaves "", which getString treats as not found.
            value = (String) languagePack.getClass().getField(fieldName).get(languagePack);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "getStringReflection", "IllegalArgumentException", e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "getStringReflection", "IllegalAccessException", e);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "getStringReflection", "NoSuchFieldException", e);
        } catch (SecurityException e) {
            Logger.error(TAG, "getStringReflection", "SecurityException", e);
        }
        return value;
    }
}
