/*
 * Starts the region event list's view model when run. It subscribes to updates and UI state,
 * fetches sub-categories, and fills the data list if it is empty.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RegionEventListScreenSideEffect(
  private val owner: LifecycleOwner,
  private val scope: CoroutineScope,
) : (CategoryRankingRegionViewModel) -> Unit {
  override fun invoke(model: CategoryRankingRegionViewModel) {
    model.subscribeUpdate()
    model.subscribeUiState()
    model.fetchSubCategories()
    model.initDataListIfEmpty()
    // Tracking actions are collected only while the owner's lifecycle is at least STARTED, and
    // null emissions are skipped.
    model.sendEventTracker.flowWithLifecycle(owner.lifecycle)
      .onEach { it?.invoke() }
      .launchIn(scope)
  }
}
