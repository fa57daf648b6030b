/*
 * Lets a lifecycle owner run, as a plain no-argument function, the last tracking action emitted by
 * the ranking event view model's sendEventTracker flow, collected in the owner's lifecycle scope.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel

import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

class EventRankingScreenCollectAction(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingEventViewModel
): () -> Unit {
    override fun invoke() {
        owner.lifecycleScope.launch {
            // lastOrNull suspends until the flow completes; if the flow emits nothing, no tracker
            // runs.
            model.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}
