// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): where the app's
// native libraries are installed.
package com.renvivel.common;

public final class PfCommonsJni {
    private PfCommonsJni() {
    }

    public static String getNativeLibraryPath() {
        return PfCommons.getApplicationContext().getApplicationInfo().nativeLibraryDir;
    }
}
