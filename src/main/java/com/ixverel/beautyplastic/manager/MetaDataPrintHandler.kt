/*
 * Metadata callback that ignores the result map and only prints the stack trace of an error, if
 * there is one.
 */
package com.ixverel.beautyplastic.manager

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MetaDataHandler

object MetaDataPrintHandler : MetaDataHandler {
    override fun onResult(map: Map<String, String>?, e: SendbirdException?) {
        e?.printStackTrace()
    }
}
