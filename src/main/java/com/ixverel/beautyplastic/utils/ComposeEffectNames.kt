package com.ixverel.beautyplastic.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.extension.findActivity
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

private val subscribedViewModels: MutableSet<com.ixverel.beautyplastic.viewmodel.ViewModel> =
    java.util.Collections.newSetFromMap(java.util.WeakHashMap())

/**
 * ScreenSideEffect for screens on the older view-model base (viewmodel.ViewModel): its effects
 * (subscribeMapSideEffect into sideEffectState) are shown on the screen's activity as the fragment
 * path shows them, each once, then cleared. A view model is subscribed once, however often a screen
 * (recreated with the same view model) composes it.
 */
@Composable
fun <T : com.ixverel.beautyplastic.viewmodel.ViewModel> ScreenSideEffect(
    viewModel: T?,
    onScreenSideEffect: (T.() -> Unit)? = null,
) {
    if (viewModel == null) return
    val sideEffectState = viewModel.sideEffectState.collectAsState().value
    val activity = LocalContext.current.findActivity() as? FragmentActivity
    LaunchedEffect(sideEffectState.viewStateFlow) {
        val sideEffect = sideEffectState.sideEffect ?: return@LaunchedEffect
        viewModel.initializeSideEffect()
        activity?.let { SideEffectMapper.showSideEffect(it, sideEffect) }
    }
    androidx.compose.runtime.DisposableEffect(viewModel) {
        if (subscribedViewModels.add(viewModel)) viewModel.subscribeMapSideEffect()
        onScreenSideEffect?.let { viewModel.it() }
        onDispose { }
    }
}
