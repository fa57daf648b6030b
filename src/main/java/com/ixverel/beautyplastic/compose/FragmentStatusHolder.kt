/*
 * A sealed type with a single data variant that pairs a visibility hint with a hidden flag;
 * equality compares both values.
 */
package com.ixverel.beautyplastic.compose

sealed class FragmentStatusHolder {
    data class FragmentStatus(val userVisibleHint: Boolean, val hidden: Boolean) : FragmentStatusHolder()
}
