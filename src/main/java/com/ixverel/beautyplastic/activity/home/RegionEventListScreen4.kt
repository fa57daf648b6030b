/*
 * Turns a lifecycle owner and a region ranking view model into a no-argument callback that runs
 * awaitLastSendEvent in a coroutine.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import kotlinx.coroutines.launch

internal class RegionEventListScreen4(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingRegionViewModel,
) : () -> Unit {
    override fun invoke() {
        // lifecycleScope cancels this coroutine once the owner is destroyed.
        owner.lifecycleScope.launch {
            awaitLastSendEvent(model)
        }
    }
}
