/*
 * Function object that hands each received event list to the session replay's background-queue
 * store method.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

internal class StoreEventsFunction(private val sessionReplay: SessionReplayInternal) : (List<*>) -> Unit {
    override fun invoke(events: List<*>) {
        sessionReplay.storeEventsForSessionInBackgroundQueue(events)
    }
}
