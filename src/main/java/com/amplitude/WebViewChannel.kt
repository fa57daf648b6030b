/*
 * Connects one WebView page to the recording pipeline through a web message channel.
 * performHandshake checks that the page's own URL matches webView.url. It then injects the script,
 * and once that reports "true" it creates a channel. One port stays here with PortMessageHandler
 * and the other is posted to the page with the activation message. lastUrl, handshakeComplete and
 * the ports held in webMessageManager carry progress across calls, so repeated calls resume where
 * the last one stopped. isReady reports whether both ports exist.
 */
package com.amplitude

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class WebViewChannel(
    id: Int,
    private val injectScript: String,
    sessionToken: String,
    q: StoreEventFunction?,
    p: DelegatingLogger?,
    private val webMessageManager: SnapshotState,
    mainDispatcher: MainCoroutineDispatcher,
    workerDispatcher: CoroutineDispatcher,
) : EmbeddedEventHandler(id, q, p, mainDispatcher, workerDispatcher) {

    /**
     * The session token travels in the text that is posted along with the page's port.
     */
    private val activationMessage = "activate_recording_channel:$sessionToken"
    /**
     * The URL last confirmed against window.location.href. Any change forces a full new handshake.
     */
    private var lastUrl: String? = null
    /**
     * Becomes true only after the injected script has evaluated to exactly "true" on lastUrl.
     */
    private var handshakeComplete = false

    private val mutex = Mutex()

    override val label: String
        get() = "Webview"

    override val isReady: Boolean
        get() = webMessageManager.port1 != null && webMessageManager.port2 != null

    /**
     * Cancels running work and clears the event processor, then launches the HandshakeLoop block
     * again.
     */
    override fun reset() {
        closed = false
        context.cancel()
        eventProcessor.reset()
        errorListener?.debugLazy(ResetErrorLogger(this))
        launch(block = HandshakeLoop(this@WebViewChannel))
    }

    suspend fun performHandshake(webView: WebView) {
        // Without both features nothing is touched and the call ends at once.
        if (!WebViewFeature.isFeatureSupported("CREATE_WEB_MESSAGE_CHANNEL") ||
            !WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")
        ) return

        // After a close, all state is dropped so the page gets a full handshake on the next pass.
        if (closed) {
            closed = false
            handshakeComplete = false
            webMessageManager.port1?.close()
            webMessageManager.port1 = null
            webMessageManager.port2 = null
            webMessageManager.callback = null
        }
        // The URL check and the injected script both depend on JavaScript.
        if (!webView.settings.javaScriptEnabled) webView.settings.javaScriptEnabled = true
        val url = webView.url
        // A blank page leaves the state as it is and is retried on a later call.
        if (url.isNullOrBlank() || url == "about:blank") return
        // Throws on cancellation between steps, so a cancelled loop stops before touching the
        // WebView further.
        currentCoroutineContext().ensureActive()
        // A new URL closes the old local port and clears the callback before anything else runs.
        if (url != lastUrl) {
            handshakeComplete = false
            webMessageManager.port1?.close()
            webMessageManager.port1 = null
            webMessageManager.port2 = null
            webMessageManager.callback = null
            // evaluate window.location.href via JS and verify it matches, otherwise scripts might run on a different page
            val href = WebViewJsEvaluator.evaluateScript(webView, "window.location.href") ?: return

            val webViewUrl = if (href.isEmpty() || href.startsWith("about:blank", ignoreCase = true)) {
                null
            } else {
                href.removeSurrounding("\"") // evaluateJavascript returns a JSON string; drop the surrounding quotes
            }
            if (webViewUrl == null) {
                return
            } else if (webViewUrl != url) return
            lastUrl = url
        }
        currentCoroutineContext().ensureActive()
        if (lastUrl == url && !handshakeComplete) {
            // Any other result, including null, leaves handshakeComplete false, so the script is
            // injected again next time.
            handshakeComplete = WebViewJsEvaluator.evaluateScript(webView, injectScript) == "true"
        }
        currentCoroutineContext().ensureActive()
        // Builds the channel only once the handshake is done and a port is still missing.
        if (lastUrl == url && handshakeComplete && (webMessageManager.port1 == null || webMessageManager.port2 == null)) {
            if (WebViewFeature.isFeatureSupported("CREATE_WEB_MESSAGE_CHANNEL") &&
                WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE") &&
                (webMessageManager.port1 == null || webMessageManager.port2 == null)
            ) {
                try {
                    // The channel's two entries become port1 and port2.
                    val channel = WebViewCompat.createWebMessageChannel(webView)
                    webMessageManager.port1 = channel[0]
                    webMessageManager.port2 = channel[1]
                } catch (e: Exception) {
                    // Channel creation failed; the ports stay unset
                }
            }

            // The callback is set and the processor reset even when channel creation failed.
            webMessageManager.callback = EmbeddedViewEventFunction(this@WebViewChannel)
            eventProcessor.reset()

            val port1 = webMessageManager.port1
            val port2 = webMessageManager.port2
            if (port1 != null && port2 != null) {
                // port1 stays here and receives the page's messages.
                port1.setWebMessageCallback(PortMessageHandler(webMessageManager))

                // port2 is handed to the page together with the activation text.
                val msg = WebMessageCompat(activationMessage, arrayOf(port2))
                val targetOrigin = try {
                    val parsed = Uri.parse(url)
                    Uri.Builder()
                        .scheme(parsed.scheme ?: "https")
                        .authority(parsed.authority ?: "")
                        .build()
                } catch (e: Exception) {
                    // If parsing throws, "*" posts to any origin.
                    Uri.parse("*")
                }
                WebViewCompat.postWebMessage(webView, msg, targetOrigin)
            }
        }
    }

}
