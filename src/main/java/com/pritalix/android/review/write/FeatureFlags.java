/*
 * Reports a constant flag: isEnabled returns true on every call.
 */
package com.pritalix.android.review.write;

public abstract class FeatureFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
