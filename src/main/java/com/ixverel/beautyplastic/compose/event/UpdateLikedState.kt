/*
 * Passes the liked flag straight to the view model's setLiked.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

internal suspend fun updateLikedState(
    viewModel: EventDetailViewModel,
    liked: Boolean,
) {
    viewModel.setLiked(liked)
}
