/*
 * Supplies a list of tag badges, empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface TagBadgeListGettable {
    fun GetTagBadgeList(): List<BadgeData> {
        return emptyList()
    }
}
