/*
 * Supplies one badge, defaulting to BadgeData built from an empty string.
 */
package com.pritalix.com.core.ui.component.block

interface SingleBadgeGettable {
    fun GetSingleBadge(): BadgeData {
        return BadgeData("")
    }
}
