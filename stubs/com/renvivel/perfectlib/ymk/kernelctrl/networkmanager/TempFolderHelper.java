// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's folder for
// unfinished downloads, in the app's cache.
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.Globals;

import java.io.File;

public final class TempFolderHelper {
    private TempFolderHelper() {
    }

    public static String getTempFolderPath() {
        return new File(Globals.getInstance().getCacheDir(), "perfectlib_temp").getAbsolutePath();
    }
}
