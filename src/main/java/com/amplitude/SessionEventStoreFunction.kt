/*
 * Exposes a SessionReplayInternal's method for storing events in a background queue as a
 * one-argument function, with reflection metadata naming that method and its signature.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SessionEventStoreFunction(receiver: SessionReplayInternal) :
    FunctionReferenceImpl(
        1,
        receiver,
        SessionReplayInternal::class.java,
        "storeEventsForSessionInBackgroundQueue",
        "storeEventsForSessionInBackgroundQueue(Ljava/util/List;)V",
        0,
    ),
    Function1<List<FlaggedEvent>, Unit> {
    /**
     * Casts the bound receiver back and passes the list on unchanged.
     */
    override fun invoke(p1: List<FlaggedEvent>) {
        (this.receiver as SessionReplayInternal).storeEventsForSessionInBackgroundQueue(p1)
    }
}
