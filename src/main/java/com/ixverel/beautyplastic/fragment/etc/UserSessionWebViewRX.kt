/*
 * Holds process-wide shared flows for web view events, along with the JavaScript URL templates and
 * content action names used to build their scripts.
 */
package com.ixverel.beautyplastic.fragment.etc

import com.ixverel.beautyplastic.model.Model
import kotlinx.coroutines.flow.MutableSharedFlow

class UserSessionWebViewRX {

    class JsScripts {
        companion object {
            const val reloadScript = "javascript:reload();"
            const val completeUploadScript = "javascript:completeUploadSideEffect();"
            /**
             * Takes three already-quoted arguments, in the order type, id, action.
             */
            const val modifyContentScript = "javascript:modifyContent(%s, %s, %s);"
        }
    }

    enum class ContentAction(val actionName: String) {
        CREATE("create"),
        UPDATE("update")
    }

    companion object {
        /**
         * These flows have no replay, so an event emitted while nothing is collecting is lost.
         */
        val javascriptEvents = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 1)

        val contentEvents = MutableSharedFlow<Triple<String, String, String>>(extraBufferCapacity = 1)

        fun sendContentAction(model: Model, action: ContentAction) {
            // A null type suffix or id becomes an empty string, and the event is dropped if the
            // buffer is full.
            contentEvents.tryEmit(Triple(model.getTypeSuffix().orEmpty(), model.id.orEmpty(), action.actionName))
        }
    }

}
