package com.pritalix.com.core.ui.component.item

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * State of one [WebViewItemComponent]: the page it was made for, whether a page is loading and the
 * WebView once it exists. The component does not load [url] itself: callers load it once their
 * bridges are added.
 */
class WebViewState(val url: String) {
    var isLoading: Boolean by mutableStateOf(true)
        internal set
    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set
    var webView: WebView? by mutableStateOf(null)
        internal set
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/**
 * WebViewClient of [WebViewItemComponent]. [onCreated] runs once the WebView is made, [onPageFinished]
 * when a page has loaded, and [onWebPageUrlChange] gets a link the user follows away from the page
 * (the WebView itself does not follow it).
 */
open class AccompanistWebViewClient(
    val onCreated: (WebView) -> Unit = {},
    val onPageFinished: (WebView) -> Unit = {},
    val onWebPageUrlChange: (String) -> Unit = {},
) : WebViewClient() {
    internal var state: WebViewState? = null

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state?.isLoading = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state?.isLoading = false
        state?.lastLoadedUrl = url
        this.onPageFinished.invoke(view)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame || request.isRedirect) return false
        onWebPageUrlChange(request.url.toString())
        return true
    }
}

/**
 * A WebView in compose. With [captureBackPresses] a back press first goes back in the page history;
 * otherwise, or with no history left, it calls [onBackPressed].
 */
@Composable
fun WebViewItemComponent(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    showLoading: Boolean = false,
    onWebView: (WebView) -> Unit = {},
    onBackPressed: () -> Unit = {},
) {
    BackHandler {
        val webView = state.webView
        if (captureBackPresses && webView != null && webView.canGoBack()) webView.goBack() else onBackPressed()
    }
    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    client.state = state
                    webViewClient = client
                    state.webView = this
                    client.onCreated(this)
                    onWebView(this)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        if (showLoading && state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
