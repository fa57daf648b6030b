/*
 * Passes on only values that are Review instances and silently drops every other value, without
 * ending the flow.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.model.content.review.Review
import kotlinx.coroutines.flow.FlowCollector

internal class ReviewFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Review) {
            collector.emit(value)
        }
    }
}
