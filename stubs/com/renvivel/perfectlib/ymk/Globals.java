// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's process-wide
// context and folders. Creating it hands the application context to the SDK's commons.
package com.renvivel.perfectlib.ymk;

import android.content.Context;
import android.content.ContextWrapper;

import com.renvivel.common.PfCommons;

import java.io.File;

public final class Globals extends ContextWrapper {
    private static volatile Globals instance;
    private static volatile boolean fullyInitialized;

    public Globals(Context applicationContext) {
        super(applicationContext);
    }

    public void onCreate() {
        PfCommons.init(getBaseContext());
        instance = this;
    }

    public static Globals getInstance() {
        Globals globals = instance;
        if (globals == null) {
            throw new IllegalStateException("Globals is not created");
        }
        return globals;
    }

    public static void initFully() {
        fullyInitialized = true;
    }

    public static void release() {
        fullyInitialized = false;
    }

    public static String getFilesFolderPath() {
        return getInstance().getFilesDir().getAbsolutePath();
    }

    public static String getExternalFilesFolderPath() {
        File external = getInstance().getExternalFilesDir(null);
        return external != null ? external.getAbsolutePath() : getFilesFolderPath();
    }
}
