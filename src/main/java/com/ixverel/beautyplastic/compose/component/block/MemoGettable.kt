package com.ixverel.beautyplastic.compose.component.block

/**
 * Whether the memo is for a first visit. False by default.
 */
interface MemoGettable {
    fun isFirstVisit(): Boolean = false
}
