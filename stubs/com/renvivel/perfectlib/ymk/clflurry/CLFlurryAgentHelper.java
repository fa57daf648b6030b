// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's usage analytics.
// A plain stand-in: it keeps its settings and sends nothing.
package com.renvivel.perfectlib.ymk.clflurry;

import android.content.Context;

import com.renvivel.perfectlib.Functionality;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class CLFlurryAgentHelper {
    public static volatile boolean needToLogEvents;
    public static volatile Map<String, String> trackingParams;
    static volatile Set<Functionality> availableFunctionalities = Collections.emptySet();

    private CLFlurryAgentHelper() {
    }

    public static void init(Context context) {
    }

    public static void setAvailableFunctionalities(Set<Functionality> functionalities) {
        availableFunctionalities = functionalities;
    }

    public static void onStop() {
    }
}
