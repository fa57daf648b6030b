/*
 * Exposes a list of category badges, empty unless an implementer overrides the getter.
 */
package com.ixverel.beautyplastic.compose.component.block

interface CategoryBadgeListGettable {
    fun GetCategoryBadgeList(): List<BadgeData> = emptyList()
}
