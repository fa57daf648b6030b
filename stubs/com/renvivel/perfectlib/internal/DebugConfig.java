// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): debug switches read at init;
// without a debug configuration both stay off.
package com.renvivel.perfectlib.internal;

public final class DebugConfig {
    public static volatile DebugConfig instance = new DebugConfig();

    public final boolean logcat;
    public final boolean file;

    private DebugConfig() {
        logcat = false;
        file = false;
    }

    public static void init() {
        instance = new DebugConfig();
    }
}
