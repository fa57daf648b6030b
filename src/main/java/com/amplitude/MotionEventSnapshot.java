/*
 * Immutable value holding a masked action and raw coordinates, with value equality, hashing and a
 * readable string.
 */
package com.amplitude;

public final class MotionEventSnapshot {
    public final int actionMasked;
    public final float rawX;
    public final float rawY;

    public MotionEventSnapshot(int actionMasked, float rawX, float rawY) {
        this.actionMasked = actionMasked;
        this.rawX = rawX;
        this.rawY = rawY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionEventSnapshot)) {
            return false;
        }
        MotionEventSnapshot snapshot = (MotionEventSnapshot) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with hashCode.
        return this.actionMasked == snapshot.actionMasked && Float.compare(this.rawX, snapshot.rawX) == 0 && Float.compare(this.rawY, snapshot.rawY) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.actionMasked);
        // Combines the fields with multiplier 31; for example, action 1 at (0, 0) hashes to (1 ×
        // 31 + 0) × 31 + 0 = 961.
        return (((hash * 31) + Float.hashCode(this.rawX)) * 31) + Float.hashCode(this.rawY);
    }

    @Override
    public final String toString() {
        return "MotionEventSnapshot(actionMasked=" + this.actionMasked + ", rawX=" + this.rawX + ", rawY=" + this.rawY + ")";
    }
}
