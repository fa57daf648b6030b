package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

class DoctorQnaEventLaunchLambda(
    private val owner: LifecycleOwner,
    private val model: CategoryRankingDoctorQnaViewModel,
) : () -> Unit {
    override fun invoke() {
        // This runs in the owner's lifecycleScope, so it is cancelled with the owner. lastOrNull
        // suspends until the flow completes, then runs only the final non-null action.
        owner.lifecycleScope.launch {
            model.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}
