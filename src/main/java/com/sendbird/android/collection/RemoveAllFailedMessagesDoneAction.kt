/*
 * Completes a completion handler with a null error, the counterpart of the action that carries an
 * exception.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.CompletionHandler

private object RemoveAllFailedMessagesDoneAction : (CompletionHandler) -> Unit {
    override fun invoke(h: CompletionHandler) {
        h.onResult(null)
    }
}
