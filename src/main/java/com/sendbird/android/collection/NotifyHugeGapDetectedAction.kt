/*
 * Stateless action that signals a huge detected gap to any collection handler it is given.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.BaseMessageCollectionHandler

private object NotifyHugeGapDetectedAction : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(h: BaseMessageCollectionHandler) {
        h.onHugeGapDetected()
    }
}
