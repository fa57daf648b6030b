/*
 * Sets up the compose screen's service navigation and subscriptions, then runs each non-null
 * action that sendEventTracker emits while the lifecycle is at least STARTED, passing that flow
 * first through the optional transform.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CommunityComposeViewModel.collectSideEffects(
    fragment: CommunityComposeFragment,
    wrapEffectTransform: ((Flow<() -> Unit>) -> Flow<() -> Unit>)?,
    lifecycleOwner: LifecycleOwner,
    coroutineScope: CoroutineScope
) {
    // The current base service type goes first in the navigation order; any value other than
    // TREATMENTS puts SURGERY first.
    val firstNavigation = if (AppServiceType.baseServiceType.value == AppServiceType.Type.TREATMENTS) {
        listOf(AppServiceType.Type.TREATMENTS, AppServiceType.Type.SURGERY)
    } else {
        listOf(AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS)
    }
    initAppServiceNavigationController(firstNavigation)
    // These three subscriptions use the fragment's subscriptionOwner, not the lifecycleOwner
    // parameter.
    subscribeNotification(fragment.subscriptionOwner)
    subscribeService(fragment.subscriptionOwner)
    subscribeMenuRedDot(fragment.subscriptionOwner)
    (wrapEffectTransform?.invoke(sendEventTracker) ?: sendEventTracker)
        .flowWithLifecycle(lifecycleOwner.lifecycle)
        .filterNotNull()
        .onEach { action ->
            action.invoke()
        }
        .launchIn(coroutineScope)
}
