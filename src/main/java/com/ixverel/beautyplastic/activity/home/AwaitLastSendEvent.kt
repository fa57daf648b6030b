package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel

suspend fun awaitLastSendEvent(model: CategoryRankingRegionViewModel) {
  // The flow never completes, so its replay cache gives the last action. Nothing runs if it is empty.
  model.sendEventTracker.replayCache.lastOrNull()?.invoke()
}
