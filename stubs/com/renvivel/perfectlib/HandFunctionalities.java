// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): which hand
// effects the stored settings allow. No effect is allowed unless the settings say so.
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.util.Collections;
import java.util.Set;

public final class HandFunctionalities {
    final Set<String> enabled;

    HandFunctionalities() {
        enabled = Collections.emptySet();
    }

    HandFunctionalities(PreferenceHelper preferences) {
        enabled = preferences.getStringSet("HandFunctionalities", Collections.<String>emptySet());
    }

    @Override
    public String toString() {
        return "HandFunctionalities" + enabled;
    }
}
