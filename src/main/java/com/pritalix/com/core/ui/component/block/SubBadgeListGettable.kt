/*
 * Supplies a list of sub badges, empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface SubBadgeListGettable {
    fun GetSubBadgeList(): List<BadgeData> {
        return emptyList()
    }
}
