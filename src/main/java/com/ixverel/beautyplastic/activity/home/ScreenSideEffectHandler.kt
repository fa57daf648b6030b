/*
 * Sets up a screen's view model: subscribes to updates and UI state, loads data only if none is
 * held, then runs tracking actions as they arrive.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** 화면 이벤트와 초기 데이터 로딩을 관찰한다. */
internal class ScreenSideEffectHandler(
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
) : (CategoryRankingCommunityViewModel) -> Unit {
    override fun invoke(viewModel: CategoryRankingCommunityViewModel) {
        viewModel.subscribeUpdate()
        viewModel.subscribeUiState()
        viewModel.initDataListIfEmpty()
        // Collection pauses while the lifecycle is below STARTED and stops with scope; null
        // actions are skipped.
        viewModel.sendEventTracker
            .flowWithLifecycle(owner.lifecycle)
            .onEach { it?.invoke() }
            .launchIn(scope)
    }
}
