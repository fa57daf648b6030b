/*
 * Callbacks a page uses to report finished removals and counts.
 */
package com.ixverel.beautyplastic.activity.notification

interface OnRemoveResponseListener {
    fun onRemoveSuccess()
    fun calculateCountInInfoPage(removeCount: Int, totalCount: Int)
}
