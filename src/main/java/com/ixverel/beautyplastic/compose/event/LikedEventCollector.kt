/*
 * Forwards only Event values whose id differs from the current content's id but equals the string
 * form of its likeId, and drops all other values.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.runtime.State
import com.ixverel.beautyplastic.model.content.event.Event
import kotlinx.coroutines.flow.FlowCollector

internal class LikedEventCollector<T>(
    private val collector: FlowCollector<T>,
    private val state: State<EventDetailUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The UI state is read again at each emission, and a null current content or likeId makes
        // the match fail for any non-null id.
        if (
            value is Event &&
            value.id != readUiState(state).content.current?.id &&
            value.id == readUiState(state).content.current?.likeId?.toString()
        ) {
            collector.emit(value)
        }
    }
}
