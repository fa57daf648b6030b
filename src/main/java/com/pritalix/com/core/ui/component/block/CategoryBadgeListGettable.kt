/*
 * Supplies a badge list, which is empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface CategoryBadgeListGettable {
    fun GetCategoryBadgeList(): List<BadgeData>{
        return listOf<BadgeData>()
    }
}
