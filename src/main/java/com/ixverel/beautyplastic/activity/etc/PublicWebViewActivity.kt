/*
 * Shows a web page whose address comes from the launching Intent, finishing at once when no URL is
 * supplied. initViews reads the URL's query parameters to set the bar title, the edge-to-edge
 * layout and the navigation bar visibility, then configures and loads the WebView. The same
 * visibility logic is handed to SchemeWebViewClient as a callback. Back presses walk the WebView
 * history only when the Intent allows it.
 */
package com.ixverel.beautyplastic.activity.etc

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import app.ui.binding.WebPageBinding
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewFragment
import log.AppLog
import app.ui.applyWindowInsets
import app.ui.isNoLayoutLimit

/**
 * Activity for displaying public web content.
 * Accepts URL and optional title via Intent extras.
 * The `no_layout_limit` query parameter draws the page behind a transparent status bar,
 * and `toggle_navigation` shows or hides the navigation bar.
 */
class PublicWebViewActivity : BaseBindingActivity<WebPageBinding, PlaceholderViewModel>(), TransparencyListener {

    companion object {
        private const val EXTRA_RAW_URL = "extra_web_view_url"
        private const val EXTRA_TITLE = "extra_web_view_title"
        private const val EXTRA_CAN_GO_BACK = "extra_can_go_back"
    }

    /**
     * Each extra is read lazily from the Intent on first access.
     */
    private val rawUrl by lazy { intent?.getStringExtra(EXTRA_RAW_URL) }
    private val title by lazy { intent?.getStringExtra(EXTRA_TITLE) }
    private val canGoBack by lazy { intent?.getBooleanExtra(EXTRA_CAN_GO_BACK, false) ?: false }

    override fun initViews() {
        val baseUri = Uri.parse(rawUrl)
        binding?.navigationBar?.setBackAction {
            onBackPressed()
        }

        binding?.navigationBar?.title =
            baseUri.getQueryParameter("babi_title")
                .orElseIfBlank {
                    title.orEmpty()
                }

        applyNoLayoutLimit(rawUrl)
        toggleNavigationBarView(rawUrl)
        setupWebView()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): WebPageBinding {
        return WebPageBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PlaceholderViewModel {
        return PlaceholderViewModel()
    }

    /**
     * False when the URL asks to draw behind the status bar, so no top margin is added there.
     */
    override val adjustTopMargin: Boolean get() {
        return !isNoLayoutLimit(rawUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding?.webView?.apply {
            // Passes toggleNavigationBarView as a function reference so the client can apply the
            // same show/hide rule to other URLs.
            webViewClient = SchemeWebViewClient(::toggleNavigationBarView)
            webChromeClient = WebChromeClient()

            this.applyWindowInsets()

            // Exposes the bridge object to the page's JavaScript under the global name
            // babiGifting.
            addJavascriptInterface(UserSessionWebViewFragment.EventBrowserBridge(this@PublicWebViewActivity), "babiGifting")
            // An HTTPS page may not load HTTP subresources.
            settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            settings?.setJavaScriptEnabled(true)
            settings?.domStorageEnabled = true
            // Fixes text at 100% so the system font size setting does not rescale the page.
            settings?.textZoom = 100
            loadUrl(rawUrl.orEmpty())
        }

        AppLog.debug(message = "[PublicWebView] WebView URL = $rawUrl")
    }

    private fun applyNoLayoutLimit(url: String?) {
        try {
            val uri = Uri.parse(url)

            // Only the exact value "true" applies; "TRUE" or "1" leave the window unchanged.
            if(uri.getQueryParameter("no_layout_limit") == "true") {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.decorView.systemUiVisibility = (
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
            }
        } catch (e: Exception) {

        }
    }

    fun toggleNavigationBarView(url: String?) {
        try {
            val uri = Uri.parse(url)

            // Only "show" and "hide" change visibility; a missing or other value keeps the current
            // state. A null or opaque URL throws and is caught below.
            if(uri.getQueryParameter("toggle_navigation") == "show") {
                binding?.navigationBar?.visibility = View.VISIBLE
            } else if (uri.getQueryParameter("toggle_navigation") == "hide") {
                binding?.navigationBar?.visibility = View.GONE
            }
        } catch (e: Exception) {

        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Both the extra and existing WebView history are required; otherwise the activity handles
        // back normally and closes.
        if (canGoBack && binding?.webView?.canGoBack() == true) {
            binding?.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onTransparencyChanged(isTransparent: Boolean) {
        // Window flags must be changed on the UI thread, and the caller may run on another thread.
        runOnUiThread {
            setLightStatusBar(isTransparent)
        }
    }

    private fun setLightStatusBar(enabled: Boolean) {
        val decorView = window.decorView
        // Not transparent sets the light status bar flag for dark icons; transparent clears only
        // that bit for light icons, keeping other flags.
        if (!enabled) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty or missing URL leaves nothing to show, so the activity closes.
        if (rawUrl.isNullOrEmpty()) {
            finish()
            return
        }
    }
}
