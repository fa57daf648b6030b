/*
 * Supplies a list of sub badges, which is empty unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SubBadgeListGettable {
    fun GetSubBadgeList(): List<BadgeData> = emptyList()
}
