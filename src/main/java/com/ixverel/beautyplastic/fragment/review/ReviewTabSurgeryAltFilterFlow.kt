/*
 * Wraps a flow of action and fragment-status pairs so that collectors get only the pairs whose
 * status is not hidden.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.compose.PageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

class ReviewTabSurgeryAltFilterFlow(private val source: Flow<Pair<() -> Unit, PageStatus.FragmentStatus>>) : Flow<Pair<() -> Unit, PageStatus.FragmentStatus>>  {
    override suspend fun collect(collector: FlowCollector<Pair<() -> Unit, PageStatus.FragmentStatus>>) {
        // Each collect call starts a new collection of the source, and hidden pairs are dropped
        // rather than held back.
        source.filter { it.second.hidden.not() }
            .collect(collector)
    }
}
