package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.lastOrNull

/** 마지막 이벤트를 lifecycle scope에서 1회 실행한다. */
internal class LastEventInvoker(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingCommunityViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.lifecycleScope.launch {
            // lastOrNull suspends until the flow completes and yields null for an empty flow. On a
            // flow that never completes, this coroutine waits until lifecycleScope is cancelled.
            model.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}
