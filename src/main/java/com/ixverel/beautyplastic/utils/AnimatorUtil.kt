/*
 * Suspends a coroutine until an Animator finishes, resuming it after a normal end and cancelling
 * it if the animation was cancelled; cancelling the coroutine cancels the animation in turn.
 */
package com.ixverel.beautyplastic.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun Animator.awaitEnd(onEndAnimation: () -> Unit = {}) {
    suspendCancellableCoroutine<Unit> { cont ->
        cont.invokeOnCancellation {
            cancel()
        }

        addListener(object : AnimatorListenerAdapter() {
            // Android calls onAnimationCancel before onAnimationEnd, so this flag tells the two
            // kinds of ending apart.
            private var endedSuccessfully = true

            override fun onAnimationCancel(animation: Animator) {
                endedSuccessfully = false
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                if (cont.isActive) {
                    if (endedSuccessfully) {
                        cont.resume(Unit)
                        onEndAnimation()
                    } else {
                        cont.cancel()
                    }
                }
            }
        })
    }
}
