/*
 * Runs one WebView capture under a 500 ms timeout and skips it when another check already holds
 * the channel's mutex.
 */
package com.amplitude

import android.webkit.WebView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun WebViewChannel.reportTimeout(webView: WebView?) {
    if (!mutex.tryLock()) {
        logger?.infoLazy(WebviewCheckSkippedMessage.instance)
        return
    }
    try {
        withTimeout(500L, WebViewCaptureTask(this, webView, null))
    } catch (e: Exception) {
        // A timeout raises TimeoutCancellationException, which is a CancellationException, so it
        // propagates instead of being logged.
        if (e is CancellationException) {
            throw e
        }
        logger?.errorWithThrowable(e, WebViewCaptureErrorMessage(e))
    } finally {
        mutex.unlock()
    }
}
