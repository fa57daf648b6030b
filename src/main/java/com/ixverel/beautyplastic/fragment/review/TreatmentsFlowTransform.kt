/*
 * Pairs each callback emission with the fragment's latest status, and drops the pairs that arrive
 * while it is hidden.
 */
package com.ixverel.beautyplastic.fragment.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

// Passes a callback through only while the fragment is not hidden.
private class TreatmentsFlowTransform(
    private val fragment: ReviewComposeFragment,
) : (Flow<(() -> Unit)?>) -> Flow<(() -> Unit)?> {
    override fun invoke(it: Flow<(() -> Unit)?>): Flow<(() -> Unit)?> {
        // combine waits until both flows have emitted, then emits again on any change to either
        // one, so becoming visible again replays the latest callback, even a null one.
        return combine(
            flow = it,
            flow2 = fragment.fragmentStatusFlow()
        ) { function, status -> function to status }.filter { (_, status) ->
            !status.hidden
        }.map {
            it.first
        }
    }
}
