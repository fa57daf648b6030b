// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): developer debugging hooks;
// none are installed here.
package com.renvivel.perfectlib.internal;

public final class DebugHelper {
    private DebugHelper() {
    }

    public static void init() {
    }
}
