/*
 * Callback contract for read results: one count to subtract and one new unread badge count.
 */
package com.ixverel.beautyplastic.compose.notification

interface OnReadResponseListener {
    fun onReadSuccess(reduceCount: Int)
    fun onChangeNewBadge(unreadCount: Int)
}
