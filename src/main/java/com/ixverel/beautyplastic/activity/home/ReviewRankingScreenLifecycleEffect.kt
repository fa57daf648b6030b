/*
 * When invoked, launches a coroutine in the owner's lifecycle scope that collects sendEventTracker
 * to its end and runs the last emitted action, if any.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

internal class ReviewRankingScreenLifecycleEffect(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingReviewRankingViewModel
) : () -> Unit
{
    override fun invoke()
    {
        owner.lifecycleScope.launch {
            // lastOrNull suspends until the flow completes, and a null last value runs nothing.
            model.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}
