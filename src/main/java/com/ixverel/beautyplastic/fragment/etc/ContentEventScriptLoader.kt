/*
 * Collects content events from the shared flow, formats each one as a modifyContent JavaScript URL
 * and loads it into the fragment's web view on the main thread. Collecting a shared flow never
 * completes, so this call returns only when its scope is cancelled.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun UserSessionWebViewFragment.loadContentEventScripts() {
    // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal.
    val scriptFlow = UserSessionWebViewRX.contentEvents.map { (type, id, action) ->
        UserSessionWebViewRX.JsScripts.modifyContentScript.format(JSONObject.quote(type), JSONObject.quote(id), JSONObject.quote(action))
    }

    scriptFlow.collect { script ->
        withContext(Dispatchers.Main) {
            webview.loadUrl(script)
        }
    }
}
