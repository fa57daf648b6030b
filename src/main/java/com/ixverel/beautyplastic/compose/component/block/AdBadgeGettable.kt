package com.ixverel.beautyplastic.compose.component.block

/**
 * Defaults to false, so implementers show no ad badge unless they override it.
 */
interface AdBadgeGettable {
    fun GetIsAdBadge(): Boolean { return false }
}
