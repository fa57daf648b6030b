/*
 * Forwards only values that, read as numbers and truncated to Int, index an existing entry in the
 * view model's items.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class IndexFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: EventDetailViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws here, and 2.9 becomes index 2.
        val index = (value as Number).toInt()
        // With 3 items, indexes 0 to 2 pass, while -1 and 3 are dropped.
        if (index in 0 until viewModel.items.size) {
            collector.emit(value)
        }
    }
}
