/*
 * Constant flag: isEnabled returns true on every call, with no state.
 */
package com.pritalix.android.review.write.concern;

public abstract class ConcernFeatureFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
