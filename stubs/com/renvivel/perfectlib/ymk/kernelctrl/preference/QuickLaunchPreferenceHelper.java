// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): settings read at launch.
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

public final class QuickLaunchPreferenceHelper {
    private QuickLaunchPreferenceHelper() {
    }

    public static String getSettingCountryCode() {
        return SettingHelper.getCountryCode();
    }
}
