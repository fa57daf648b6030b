/*
 * Keeps the current Activity in a process-wide static weak reference, so holding it here does not
 * keep the Activity from being collected.
 */
package com.ixverel.beautyplastic.helper;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityHolder {

    private static WeakReference activityRef;

    public static final ActivityHolder INSTANCE = new ActivityHolder();

    public static final int $stable = 8;

    private ActivityHolder() {
    }

    /**
     * Returns null when nothing was set, when the Activity was already collected, or when the
     * lookup or the cast throws.
     */
    public static final Activity getActivity() {
        try {
            Reference ref = activityRef;
            return ref != null ? (Activity)ref.get() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final WeakReference getActivityRef() {
        return activityRef;
    }

    public final void setActivityRef(WeakReference ref) {
        activityRef = ref;
    }
}
