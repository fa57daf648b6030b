/*
 * Callback that runs, in the owner's lifecycle scope, the last function emitted by the review view
 * model's sendEventTracker.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

internal class ReviewListScreenLaunch(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingReviewViewModel
) : () -> Unit {
    override fun invoke() {
        owner.lifecycleScope.launch {
            // lastOrNull waits for the flow to complete. An empty flow or a null last item invokes
            // nothing.
            val it = model.sendEventTracker.lastOrNull()
            it?.invoke()
        }
    }
}
