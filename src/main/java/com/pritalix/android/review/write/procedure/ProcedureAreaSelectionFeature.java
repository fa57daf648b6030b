/*
 * Feature switch for procedure area selection; isEnabled always returns true.
 */
package com.pritalix.android.review.write.procedure;

public abstract class ProcedureAreaSelectionFeature {
    public static boolean isEnabled() {
        return true;
    }
}
