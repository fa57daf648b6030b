/*
 * Implements Material 3's TooltipState by driving visibility through one MutableTransitionState.
 * show sets the target to true inside a MutatorMutex, then either waits out the timeout or
 * suspends with no time limit. However show ends, its finally block hides the tooltip. dismiss
 * only lowers the target, and onDispose cancels a pending wait.
 */
package com.pritalix.bds.component.block

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tooltip state of the BDS tooltip block (app.badge.bdsTooltipBox), made by
 * rememberBdsTooltipState. A persistent tooltip, or one with an action, stays shown until
 * [dismiss]; any other one hides itself after [timeoutMillis].
 */
@OptIn(ExperimentalMaterial3Api::class)
class BdsTooltipState(
    initialIsPersistent: Boolean,
    initialHasAction: Boolean,
    initialTimeoutMillis: Long,
    initialOnAction: () -> Unit,
) : TooltipState {
    override val isPersistent: Boolean = initialIsPersistent
    val hasAction: Boolean = initialHasAction
    val timeoutMillis: Long = initialTimeoutMillis
    val onAction: () -> Unit = initialOnAction

    private val mutatorMutex = MutatorMutex()
    /**
     * Continuation of a pending persistent show. Cancelling it in onDispose ends show through its
     * finally block.
     */
    private var job: CancellableContinuation<Unit>? = null

    override val transition: MutableTransitionState<Boolean> = MutableTransitionState(false)

    /**
     * Also true while the hide animation runs, since currentState stays true until that animation
     * ends.
     */
    override val isVisible: Boolean
        get() = transition.currentState || transition.targetState

    override suspend fun show(mutatePriority: MutatePriority) {
        // A new show cancels a running one of lower or equal priority, and the old show's finally
        // still runs.
        mutatorMutex.mutate(mutatePriority) {
            try {
                if (isPersistent || hasAction) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        transition.targetState = true
                        job = continuation
                    }
                } else {
                    transition.targetState = true
                    // For example, with timeoutMillis 1500 the tooltip stays for 1.5 seconds
                    // before the finally block hides it.
                    delay(timeoutMillis)
                }
            } finally {
                transition.targetState = false
            }
        }
    }

    override fun dismiss() {
        transition.targetState = false
    }

    override fun onDispose() {
        job?.cancel()
    }
}
