/*
 * Shows the drawer navigation screen for a nullable view model and renders nothing when it is
 * absent. Each time the lifecycle reaches ON_START, a fixed navigation event is logged.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationViewModel
import listener.FollowingCommunityListener

@Composable
fun MyPritalixScreen(
    viewModel: DrawerNavigationViewModel?,
    scrollState: ScrollState? = null,
    EventListener: FollowingCommunityListener? = null,
) {
    // Returning before any composable call means neither the screen nor its two effects are
    // composed while the view model is null.
    if (viewModel == null) return

    DrawerNavigationScreen(
        viewModel = viewModel,
        scrollState = scrollState,
        followingCommunityListener = EventListener,
    )

    // ignoreModelUpdate has an empty body, so whatever this effect invokes with the view model
    // does nothing.
    OldScreenSideEffect(viewModel, ::ignoreModelUpdate)
    lifecycleEventEffect(Lifecycle.Event.ON_START, onLifecycleEvent = ::onStart)
}

private fun ignoreModelUpdate(viewModel: DrawerNavigationViewModel) {
}

private fun onStart() = EventTracker.trackNavigation(UblNavigation.MAIN_MYBABITALK)
