/*
 * Suspends the caller until an Animator finishes, resuming normally on a natural end and
 * cancelling the coroutine when the animator is cancelled; cancelling the coroutine cancels the
 * animator in turn.
 */
package com.ixverel.beautyplastic.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Animatorの終了を待つ
 */
suspend fun Animator.awaitAnimationEnd(onCancel: () -> Unit = {}) = suspendCancellableCoroutine { cancellableContinuation ->
    cancellableContinuation.invokeOnCancellation { cancel() }
    addListener(object : AnimatorListenerAdapter() {
        // Set by onAnimationCancel, which Android calls before onAnimationEnd, so the end callback
        // can tell a cancel from a normal finish.
        private var shouldResume = true

        override fun onAnimationCancel(animation: Animator) {
            shouldResume = false
        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            if (cancellableContinuation.isActive) {
                if (shouldResume) {
                    cancellableContinuation.resume(Unit)
                } else {
                    cancellableContinuation.cancel()
                    // Runs only when the animator itself was cancelled while awaited, never after
                    // a normal end.
                    onCancel()
                }
            }
        }
    })
}
