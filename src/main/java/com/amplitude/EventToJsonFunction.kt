/*
 * Wraps SessionReplayInternal.eventToJson as a function value that maps an RREvent to a JSON
 * string or null.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

@Suppress("CanSealedSubClassBeObject")
internal class EventToJsonFunction(private val sessionReplayInternal: SessionReplayInternal) :
    (RREvent) -> String? {
    override fun invoke(p1: RREvent): String? {
        return sessionReplayInternal.eventToJson(p1)
    }
}
