package com.amplitude;

public abstract class ViewConstants {
    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int INVALID_VIEW_ID;

    static {
        INVALID_VIEW_ID = 0;
        // Class initialization also calls DensityKt.Density(1.0F, 1.0F) and discards its result.
        androidx.compose.ui.unit.DensityKt.Density(1.0F, 1.0F);
    }
}
