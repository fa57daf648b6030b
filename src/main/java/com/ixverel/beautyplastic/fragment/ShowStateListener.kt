/*
 * Listener told when something is shown or hidden, and when dismissed.
 */
package com.ixverel.beautyplastic.fragment

interface ShowStateListener {
    fun onShowStateChanged(isShow: Boolean)
    fun onDismissed()
}
