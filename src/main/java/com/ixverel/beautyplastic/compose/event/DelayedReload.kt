/*
 * Waits 250 milliseconds, then has the event detail view model reload with an empty lambda.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

internal suspend fun delayedReload(
    viewModel: EventDetailViewModel,
    model: Model,
) {
    kotlinx.coroutines.delay(250)
    viewModel.reload {}
}
