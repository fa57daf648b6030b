package com.amplitude

import android.webkit.WebView
import kotlinx.coroutines.suspendCancellableCoroutine

internal object WebViewJsEvaluator {

    /**
     * Evaluates JavaScript in a WebView and suspends until the result is available.
     */
    suspend fun evaluateScript(view: WebView, script: String): Any? =
        suspendCancellableCoroutine { continuation ->
            view.evaluateJavascript(
                script,
                JsValueCallback(continuation),
            )
        }
}
