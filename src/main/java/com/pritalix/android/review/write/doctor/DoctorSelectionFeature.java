/*
 * Feature switch for doctor selection; isEnabled always returns true.
 */
package com.pritalix.android.review.write.doctor;

public abstract class DoctorSelectionFeature {
    public static boolean isEnabled() {
        return true;
    }
}
