// Stands in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, JCenter only, not served here):
// told the two thumb values whenever they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
