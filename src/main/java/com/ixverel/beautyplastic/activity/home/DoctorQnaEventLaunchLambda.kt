package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel
import kotlinx.coroutines.launch

class DoctorQnaEventLaunchLambda(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingDoctorQnaViewModel,
) : () -> Unit {
    override fun invoke() {
        // This runs in the owner's lifecycleScope, so it is cancelled with the owner. The flow
        // never completes, so the last action is read from its replay cache and run once.
        owner.lifecycleScope.launch {
            model.sendEventTracker.replayCache.lastOrNull()?.invoke()
        }
    }
}
