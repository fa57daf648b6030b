/*
 * Lets a lifecycle-owning screen send a page-view event each time its condition flow emits true
 * while the screen is at least STARTED.
 */
package com.pritalix.android.data.user_tracking.babitracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

interface UblNavigationSender : LifecycleOwner {
    fun sendUblPageViewEvent(navigation: UblNavigation)

    override val lifecycle: Lifecycle

    val ublNavigation: UblNavigation? get() = null
    val customUblPageEventCondition: Flow<Boolean>

    /**
     * Call this once per owner, because each call launches another collector and repeated calls
     * send each event more than once. Collection stops below STARTED and starts a fresh collect on
     * return, and a null ublNavigation skips the send.
     */
    fun bindUblPageViewEvent() {
        val sender = this
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                customUblPageEventCondition.collect {
                    if (it) {
                        sendUblPageViewEvent(sender.ublNavigation ?: return@collect)
                    }
                }
            }
        }
    }
}
