// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): opens the app's private
// SharedPreferences of a name.
package com.renvivel.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;

public final class PreferencesFactory {
    private PreferencesFactory() {
    }

    public static SharedPreferences get(String name) {
        return PfCommons.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
