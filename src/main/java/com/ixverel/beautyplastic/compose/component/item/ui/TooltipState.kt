/*
 * Implements the Material 3 tooltip state with a visibility transition. show takes the mutex at
 * the given priority, sets the target to visible, and suspends. A persistent tooltip stays
 * suspended until it is cancelled. Any other tooltip stays suspended until it is cancelled or the
 * duration elapses. However the wait ends, the finally block calls dismiss, which hides the
 * tooltip and invokes onDismiss.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Stable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

@OptIn(ExperimentalMaterial3Api::class)
@Stable
class TooltipState(
    initialIsVisible: Boolean = true,
    override val isPersistent: Boolean = false,
    private val mutatorMutex: MutatorMutex = MutatorMutex(),
    private val duration: Long = 2500L,
    private val onDismiss: () -> Unit = {}
) : androidx.compose.material3.TooltipState {

    // Continuation of the show call that is currently suspended. onDispose cancels it, which ends
    // the wait and runs dismiss through the finally block.
    private var job: CancellableContinuation<Unit>? = null

    override val transition = MutableTransitionState(initialIsVisible)

    override fun dismiss() {
        transition.targetState = false
        onDismiss()
    }

    // Stays true while a hide animation is still running, because currentState lags behind
    // targetState.
    override val isVisible: Boolean
        get() = transition.currentState || transition.targetState

    override fun onDispose() {
        job?.cancel()
    }

    override suspend fun show(mutatePriority: MutatePriority) {
        mutatorMutex.mutate(mutatePriority) {
            try {
                if (isPersistent) cancellableShow()
                else withTimeout(duration) { cancellableShow() }
            } finally {
                dismiss()
            }
        }
    }

    private suspend fun cancellableShow() = suspendCancellableCoroutine<Unit> {
        transition.targetState = true
        job = it
    }
}
