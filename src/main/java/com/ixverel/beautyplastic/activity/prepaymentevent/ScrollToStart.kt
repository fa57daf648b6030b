/*
 * Suspends while scrolling the given state instantly back to offset zero.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToStart(state: ScrollState) = state.scrollTo(0)
