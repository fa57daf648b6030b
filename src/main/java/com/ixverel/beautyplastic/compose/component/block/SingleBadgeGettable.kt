/*
 * Supplies one badge; by default it builds a BadgeData from an empty string.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SingleBadgeGettable {
    fun GetSingleBadge(): BadgeData = BadgeData("")
}
