/*
 * Exposes a list of BadgeData, which is empty unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface BadgeListGettable {
    fun GetBadgeList(): List<BadgeData> { return listOf() }
}
