/*
 * Supplies one sub badge, defaulting to BadgeData built from an empty string.
 */
package com.pritalix.com.core.ui.component.block

interface SingleSubBadgeGettable {
    fun GetSingleSubBadge(): BadgeData {
        return BadgeData("")
    }
}
