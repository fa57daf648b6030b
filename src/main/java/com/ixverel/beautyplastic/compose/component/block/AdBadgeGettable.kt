package com.ixverel.beautyplastic.compose.component.block

/**
 * The core AdBadgeGettable under this package's name. Defaults to false, so implementers show no ad
 * badge unless they override it.
 */
interface AdBadgeGettable : com.pritalix.com.core.ui.component.block.AdBadgeGettable {
    override fun GetIsAdBadge(): Boolean { return false }
}
