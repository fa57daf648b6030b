package com.ixverel.beautyplastic.compose.talk.writeTalk

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.viewmodel.talk.WritingTalkComposeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

/**
 * The context must be a FragmentActivity, or the cast throws.
 */
private fun finishWriteTalkActivity(context: Context) {
    (context as FragmentActivity).finish()
}

private fun invokeAction(
    action: () -> Unit
) {
    action.invoke()
}

/**
 * Suspends until the first event arrives, runs it, then stops collecting; an empty flow runs
 * nothing.
 */
private suspend fun invokeUiEventAction(
    model: WritingTalkComposeViewModel
) {
    (model.uiEvents.firstOrNull())?.invoke()
}

private suspend fun scrollToEndAfterDelay(
    delayFirst: Boolean,
    state: ScrollState
) {
    // Without delayFirst nothing scrolls at all.
    if (!delayFirst) return
    delay(250)
    val target = state.maxValue
    state.animateScrollTo(target)
}

private fun updateBoolValue(
    target: MutableState<Boolean>,
    source: MutableState<Boolean>
) {
    target.value = source.value
}

private suspend fun hideAfterDelay(
    visibleState: MutableState<Boolean>
) {
    // Hides only if visible now, two seconds later.
    if (visibleState.value) {
        delay(2000)
        visibleState.value = false
    }
}
