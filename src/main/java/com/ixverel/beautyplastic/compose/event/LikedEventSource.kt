/*
 * Wraps a Model flow so that each collection sends values through LikedEventCollector, which
 * checks each value against the UI state as it is at that moment.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.runtime.State
import com.ixverel.beautyplastic.model.Model
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LikedEventSource(
    private val source: Flow<Model>,
    private val state: State<EventDetailUiState>,
) : Flow<Model> {
    override suspend fun collect(collector: FlowCollector<Model>) {
        source.collect(LikedEventCollector(collector, state))
    }
}
