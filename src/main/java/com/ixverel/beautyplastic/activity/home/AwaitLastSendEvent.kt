package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import kotlinx.coroutines.flow.lastOrNull

suspend fun awaitLastSendEvent(model: CategoryRankingRegionViewModel) {
  // Suspends until the flow completes. Nothing runs if it is empty or its last value is null.
  model.sendEventTracker.lastOrNull()?.invoke()
}
