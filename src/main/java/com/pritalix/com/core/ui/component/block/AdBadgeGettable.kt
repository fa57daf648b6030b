/*
 * Opt-in ad badge flag; implementers default to no badge.
 */
package com.pritalix.com.core.ui.component.block

/**
 * 광고 뱃지
 */
interface AdBadgeGettable {
    fun GetIsAdBadge(): Boolean = false
}
