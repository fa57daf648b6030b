// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK-wide
// application context, set when the SDK's Globals is created, and a main-thread poster.
package com.renvivel.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

public final class PfCommons {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context applicationContext;

    private PfCommons() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            throw new IllegalStateException("PfCommons is not initialized");
        }
        return context;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Whether the host application is a debuggable build. */
    public static boolean isDebug() {
        Context context = applicationContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
