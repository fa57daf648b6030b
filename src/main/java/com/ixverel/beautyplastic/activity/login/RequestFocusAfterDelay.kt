package com.ixverel.beautyplastic.activity.login

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Waits 500 ms before requesting focus; cancelling the caller during the wait skips the request.
 */
internal suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(500)
    focusRequester.requestFocus()
}
