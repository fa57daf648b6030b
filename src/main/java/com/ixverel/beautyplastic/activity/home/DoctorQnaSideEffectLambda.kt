/*
 * On each call, starts the model's update and UI-state subscriptions and loads data only if the
 * list is empty. It also runs each tracking action the model emits while the owner's lifecycle is
 * at least started, collecting in the given scope and skipping null emissions.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DoctorQnaSideEffectLambda(private val owner: LifecycleOwner, private val scope: CoroutineScope) : (CategoryRankingDoctorQnaViewModel) -> Unit {
    override fun invoke(model: CategoryRankingDoctorQnaViewModel) {
        model.apply {
            subscribeUpdate()
            subscribeUiState()
            initDataListIfEmpty()
            sendEventTracker.flowWithLifecycle(owner.lifecycle).onEach { it?.invoke() }
                .launchIn(scope)
        }
    }
}
