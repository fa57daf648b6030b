package com.ixverel.beautyplastic.utils

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/** LifecycleEventEffect under the lower-case name some screens call. */
@Composable
fun lifecycleEventEffect(event: Lifecycle.Event, onEvent: () -> Unit) {
    LifecycleEventEffect(event = event, onEvent = onEvent)
}

/** OldScreenSideEffect under the lower-case name some screens call. */
@Composable
fun <T : ActionViewModel> oldScreenSideEffect(
    viewModel: T?,
    onScreenSideEffect: (ActionViewModel.() -> Unit)? = null,
) {
    OldScreenSideEffect(viewModel, onScreenSideEffect)
}

/** The receiver form: viewModel.oldScreenSideEffect(). */
@JvmName("oldScreenSideEffectOf")
@Composable
fun <T : ActionViewModel> T.oldScreenSideEffect() {
    OldScreenSideEffect(this)
}

/**
 * ScreenSideEffect for screens on the older view-model base (viewmodel.ViewModel): runs the
 * callback once per view model instance.
 */
@Composable
fun <T : com.ixverel.beautyplastic.viewmodel.ViewModel> ScreenSideEffect(
    viewModel: T?,
    onScreenSideEffect: (T.() -> Unit)? = null,
) {
    if (viewModel == null) return
    androidx.compose.runtime.DisposableEffect(viewModel) {
        onScreenSideEffect?.let { viewModel.it() }
        onDispose { }
    }
}
