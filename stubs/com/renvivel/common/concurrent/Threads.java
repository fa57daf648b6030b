// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): checks that code
// runs on the main thread, or off it.
package com.renvivel.common.concurrent;

import android.os.Looper;

public final class Threads {
    private Threads() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void assertWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
