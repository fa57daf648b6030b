// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): which accessory
// effects the stored settings allow. No effect is allowed unless the settings say so.
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.util.Collections;
import java.util.Set;

public final class AccessoryFunctionalities {
    final Set<String> enabled;

    AccessoryFunctionalities() {
        enabled = Collections.emptySet();
    }

    AccessoryFunctionalities(PreferenceHelper preferences) {
        enabled = preferences.getStringSet("AccessoryFunctionalities", Collections.<String>emptySet());
    }

    @Override
    public String toString() {
        return "AccessoryFunctionalities" + enabled;
    }
}
