// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's language and country,
// stored in its preferences; they default to the device locale.
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.util.Locale;

public final class SettingHelper {
    private static final String KEY_LOCALE = "SETTING_LANGUAGE_LOCALE_CODE";
    private static final String KEY_COUNTRY = "SETTING_COUNTRY_CODE";

    private SettingHelper() {
    }

    public static String getLanguageLocaleCode() {
        Locale locale = Locale.getDefault();
        return PreferenceHelper.getInstance().getString(KEY_LOCALE, locale.getLanguage() + "_" + locale.getCountry());
    }

    public static void setLanguageLocaleCode(String localeCode) {
        PreferenceHelper.getInstance().putString(KEY_LOCALE, localeCode);
    }

    public static String getCountryCode() {
        return PreferenceHelper.getInstance().getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    public static void setCountryCode(String countryCode) {
        PreferenceHelper.getInstance().putString(KEY_COUNTRY, countryCode);
    }

    /** Adds the SDK's language to [request] under [paramName]. */
    public static void setupLanguage(HttpRequest request, String paramName) {
        request.addPara(paramName, getLanguageLocaleCode());
    }
}
