/*
 * Hosts a web page inside a Compose home tab and ties its scrolling, reloads and script messages
 * to the surrounding screen. ForYouScreen keeps the URL and web view state, reloads the page or
 * scrolls it to the top when its flows emit, and toggles the chrome from scroll deltas.
 * WebViewWrapper builds the web view component for each URL, and setUpWebView registers four
 * JavaScript bridges, loads the URL and hands the view back through both a state holder and a
 * callback. Script messages travel through a replaying shared flow and are shown as toasts only
 * while the screen is visible.
 */
package com.ixverel.beautyplastic.compose.home

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.pritalix.com.core.ui.component.item.AccompanistWebViewClient
import com.pritalix.com.core.ui.component.item.WebViewItemComponent
import com.pritalix.com.core.ui.component.item.WebViewState
import com.pritalix.com.core.ui.component.item.rememberWebViewState
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewFragment
import com.ixverel.beautyplastic.fragment.etc.handlePageFinished
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resources.ResourceIds
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.extension.showToast

private fun setUpWebView(
    context: Context,
    url: String,
    onWebView: (WebView) -> Unit,
    scriptHandlerChannel: MutableSharedFlow<String?>,
    isPageReady: Boolean,
    webViewState: MutableState<WebView?>,
    webView: WebView
) {
    // The bridges need a FragmentActivity; with any other context nothing is set up, the URL is
    // not loaded, and neither the state holder nor onWebView is updated.
    if (context is FragmentActivity) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.addJavascriptInterface(
            UserSessionWebViewFragment.EventBrowserBridge(context),
            "babiGifting"
        )
        webView.addJavascriptInterface(
            UserSessionWebViewFragment.ScriptHandler(
                context,
                false,
                { isPageReady },
                scriptHandlerChannel
            ),
            "scriptHandler"
        )
        webView.addJavascriptInterface(
            UserSessionWebViewFragment.UbLogBridge(),
            "ublog"
        )
        webView.addJavascriptInterface(
            UserSessionWebViewFragment.ApplicationActionBridge(context),
            "applicationAction"
        )
        webView.loadUrl(url)
        // Writing the state holder restarts WebViewWrapper's scroll-listener effect, which is
        // keyed on it; onWebView then gives ForYouScreen the view it uses for reloads and
        // scroll-to-top.
        webViewState.value = webView
        onWebView(webView)
    }
}

// The first back press shows a hint, a second one within two seconds closes the activity
private fun onBackPressedAction(
    context: Context,
    lastBackTime: MutableLongState
) {
    // Example: a press at t=10000 with lastBackTime 0 passes 10000 > 2000, so it records 10000 and
    // shows the hint; a press at 11500 fails 11500 > 12000 and finishes the activity. When the
    // context is not an Activity, the second press does nothing.
    if (System.currentTimeMillis() > lastBackTime.longValue + 2000) {
        lastBackTime.longValue = System.currentTimeMillis()
        context.showToast(context.getString(ResourceIds.backPressExitMessage))
    } else {
        when (context) {
            is Activity -> context.finish()
        }
    }
}

@Composable
fun ForYouScreen(
    sideEffectDelegate: NavigationHelper,
    url: String? = null,
    isVisible: Boolean,
    chrome: HomeChromeScrollState,
    channelFlow: SharedFlow<Unit>? = null,
    pageFlow: Flow<Unit>? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on url, so a new url recreates the state with the new value; a null url becomes an
    // empty string.
    val webViewUrl = remember(url) { mutableStateOf(url ?: "") }
    val webViewState = rememberWebViewState(url = webViewUrl.value)

    // Starts true, so the first downward scroll past the threshold is what flips it and runs
    // animateToMax.
    val isRefreshing = remember { mutableStateOf(true) }
    val scrollTime = remember { mutableLongStateOf(0L) }
    var mWebView by remember { mutableStateOf<WebView?>(null) }

    // Each emission reloads the current web view; emissions that arrive before the view exists are
    // ignored because mWebView is still null.
    LaunchedEffect(channelFlow) {
        channelFlow?.collect {
            mWebView?.reload()
        }
    }

    // Scrolls the page back to the top
    LaunchedEffect(pageFlow) {
        pageFlow?.collect {
            mWebView?.scrollTo(0, 0)
        }
    }

    // Chrome is hidden on a downward scroll and shown again near the top, at most once per throttle window
    val scrollThrottleMillis = 200L
    val hideDeltaThreshold = 5
    val showScrollThreshold = 50

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            WebViewWrapper(
                url = webViewUrl.value,
                state = webViewState,
                sideEffectDelegate = sideEffectDelegate,
                isVisible = isVisible,
                onScroll = { scrollY, delta ->
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - scrollTime.longValue > scrollThrottleMillis) {
                        // Example: with the flag true, a scroll from 100 to 112 gives delta 12 >
                        // 5, starts animateToMax and stamps the time, so scroll events in the next
                        // 200 ms are ignored. The stamp changes only when a branch runs, so
                        // ignored events don't extend the window.
                        if (isRefreshing.value && delta > hideDeltaThreshold) {
                            isRefreshing.value = false
                            coroutineScope.launch { chrome.animateToMax() }
                            scrollTime.longValue = currentTime
                        } else if (!isRefreshing.value && scrollY <= showScrollThreshold) {
                            isRefreshing.value = true
                            coroutineScope.launch { chrome.animateToMin() }
                            scrollTime.longValue = currentTime
                        }
                    }
                },
                onWebView = { webView ->
                    mWebView = webView
                }
            )
        }
    }

    // The id query parameter keys the lifecycle observer, so a URL with a different id registers a
    // fresh observer that logs a view on the next ON_START.
    val uri = url?.parseUri()
    val id = uri?.getQueryParameter("id")

    // Nothing is logged for a null or empty url.
    if (!url.isNullOrEmpty()) {
        key(id) {
            OnLifecycleEvent(Lifecycle.Event.ON_START) { _, event ->
                if (event != Lifecycle.Event.ON_START) return@OnLifecycleEvent
                EventTracker.logForYouScreenView(id)
            }
        }
    }
}

@Composable
private fun WebViewWrapper(
    url: String,
    state: WebViewState,
    sideEffectDelegate: NavigationHelper,
    isVisible: Boolean,
    onScroll: (Int, Int) -> Unit,
    onWebView: (WebView) -> Unit
) {
    val context = LocalContext.current
    val activityContext = LocalContext.current
    val lastBackTime = remember { mutableLongStateOf(0L) }
    // replay = 1 keeps the last message for a collector started later, for example when the screen
    // becomes visible again; the null emitted after handling replaces it, so the same message is
    // not shown twice.
    val scriptHandlerChannel = remember { MutableSharedFlow<String?>(replay = 1) }
    val newWebView = remember { mutableStateOf<WebView?>(null) }

    // Handles script messages while visible; emitting null clears the replayed message
    LaunchedEffect(isVisible) {
        // The collector runs in this effect's scope, so it ends when this effect restarts or
        // leaves the composition.
        if (activityContext is FragmentActivity && isVisible) {
            scriptHandlerChannel
                .filterNotNull()
                .onEach { script ->
                    sideEffectDelegate.toast(script, Toast.LENGTH_SHORT, false)
                    scriptHandlerChannel.emit(null)
                }
                .launchIn(this)
        }
    }

    // Restarting on isVisible re-registers the listener with the current flag. The listener passes
    // scrollY and its difference from the old position, so scrolling down gives a positive delta.
    LaunchedEffect(isVisible, newWebView.value) {
        newWebView.value?.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (isVisible) onScroll.invoke(scrollY, scrollY - oldScrollY)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Keyed on url, so a new url builds a new client and component, and setUpWebView runs
        // again with that url.
        key(url) {
            // onPageFinished delegates to handlePageFinished, and each URL change reported by the
            // page is pushed to the navigation helper.
            val client = AccompanistWebViewClient(
                onPageFinished = { view ->
                    handlePageFinished(view)
                },
                onWebPageUrlChange = {
                    sideEffectDelegate.push(it)
                }
            )

            WebViewItemComponent(
                modifier = Modifier.fillMaxSize(),
                state = state,
                showLoading = true,
                client = client,
                captureBackPresses = false,
                onWebView = { webView ->
                    setUpWebView(
                        activityContext,
                        url,
                        onWebView,
                        scriptHandlerChannel,
                        isVisible,
                        newWebView,
                        webView
                    )
                },
                onBackPressed = { onBackPressedAction(context, lastBackTime) },
            )
        }
    }
}
