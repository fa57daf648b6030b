// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the state of the SDK's init
// request: developer and preview mode.
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

public final class InitDomainHandler {
    private static volatile boolean previewMode;
    private volatile boolean developerMode;

    public static void setPreviewMode(boolean enable) {
        previewMode = enable;
    }

    public static boolean isPreviewMode() {
        return previewMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void reset() {
        developerMode = false;
    }
}
