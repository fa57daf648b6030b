/*
 * Answers a remove-failed-messages handler by passing null as the first argument and the captured
 * exception as the second.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.RemoveFailedMessagesHandler

private class RemoveFailedMessagesAction(
    private val exception: SendbirdException
) : (RemoveFailedMessagesHandler) -> Unit {
    override fun invoke(h: RemoveFailedMessagesHandler) {
        h.onResult(null, exception)
    }
}
