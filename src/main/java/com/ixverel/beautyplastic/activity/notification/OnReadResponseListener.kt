/*
 * Callbacks a page uses to report read results and new-item counts.
 */
package com.ixverel.beautyplastic.activity.notification

interface OnReadResponseListener {
    fun onReadSuccess(position: Int)
    fun onChangeNewBadge(changeItemCount: Int)
}
