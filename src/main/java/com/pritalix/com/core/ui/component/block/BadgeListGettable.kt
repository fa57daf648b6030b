/*
 * Supplies a badge list; empty by default, though the nullable return type permits null.
 */
package com.pritalix.com.core.ui.component.block

// === 뱃지 리스트 ===
interface BadgeListGettable {
    fun GetBadgeList(): List<BadgeData>? = emptyList()
}
