/*
 * Completes a completion handler by passing it the captured exception as its result.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler

private class RemoveAllFailedMessagesAction(
    private val exception: SendbirdException
) : (CompletionHandler) -> Unit {
    override fun invoke(h: CompletionHandler) {
        h.onResult(exception)
    }
}
