package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import kotlinx.coroutines.launch

/** 마지막 이벤트를 lifecycle scope에서 1회 실행한다. */
internal class LastEventInvoker(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingCommunityViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.lifecycleScope.launch {
            // The flow never completes, so the last action is read from its replay cache; an
            // empty cache runs nothing.
            model.sendEventTracker.replayCache.lastOrNull()?.invoke()
        }
    }
}
