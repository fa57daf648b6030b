/*
 * Holds fixed content-version strings for downloadable content kinds and exposes the current
 * language code.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

public final class Value
{
    public static final String BACKGROUND_ITEM_CONTENT_VER = "44.0";
    public static final String BACKGROUND_TEMPLATE_CONTENT_VER = "2.0";
    public static final String TUTORIAL_CONTENT_VER = "4.0";
    public static final String SKIN_CARE_CONTENT_VER = "1.0";
    public static final String SKIN_CARE_3_DETECTION_FEATURES_CONTENT_VER = "1.0";
    public static final String SHADE_FINDER_CONTENT_VER = "1.0";
    public static final String LOOK_TUTORIAL_MAPPING_CONTENT_VER = "1.0";

    private Value() {}

    /**
     * Returns whatever SettingHelper gives as the language locale code on each call; nothing is
     * stored here.
     */
    public static String getLanguage()
    {
        return SettingHelper.getLanguageLocaleCode();
    }
}
