/*
 * Fails a message collection init handler once the collection is disposed, reporting first the
 * cache result and then the API result, each with a null result and the same disposed error.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MessageCollectionInitHandler

private object InitializeDisposedAction : (MessageCollectionInitHandler) -> Unit {
    override fun invoke(h: MessageCollectionInitHandler) {
        h.onCacheResult(null, SendbirdException("Collection has been disposed.", 800600))
        h.onApiResult(null, SendbirdException("Collection has been disposed.", 800600))
    }
}
