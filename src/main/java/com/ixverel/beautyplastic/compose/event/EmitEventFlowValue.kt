/*
 * Emits the integer into the view model's eventFlow, suspending as long as that emit does.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

internal suspend fun emitEventFlowValue(
    model: EventDetailViewModel,
    value: Int,
) {
    model.eventFlow.emit(value)
}
