/*
 * Event batch store for web views that dispatches on the main thread. At creation it warns through
 * the logger's delegate, if one is set, when the WebView lacks web message channel or posting
 * support.
 */
package com.amplitude

import android.content.Context
import androidx.webkit.WebViewFeature
import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.Dispatchers
import java.util.UUID

internal class WebViewManager(
    storeEvents: StoreEventsFunction,
    scope: SessionReplayInternal,
    context: Context,
    val logger: DelegatingLogger
) : EventBatchStore(storeEvents, scope, Dispatchers.Main) {
    /**
     * A new random ID is made for each manager instance.
     */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * The RrwebScriptLoader runs only on the first access to value, and its result is then cached.
     */
    val lazyChannel = lazy(RrwebScriptLoader(context, this))

    init {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.CREATE_WEB_MESSAGE_CHANNEL) ||
            !WebViewFeature.isFeatureSupported(WebViewFeature.POST_WEB_MESSAGE)
        ) {
            logger.delegate
                ?.warn("WebViewManager: WebMessagePort features are not supported on this device.")
        }

    }
}
