package com.ixverel.beautyplastic.compose.list

/**
 * Enum to control fling behaviour
 */
enum class FlingBehavior {
    /**
     * Same-package files that import Compose's FlingBehavior interface get that interface, not
     * this enum.
     */
    NONE, SNAP_CENTER
}
