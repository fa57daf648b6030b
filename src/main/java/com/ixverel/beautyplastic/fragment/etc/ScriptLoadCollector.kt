/*
 * Loads each emitted script string in the fragment's WebView. post defers the load to the view's
 * UI thread, and binding is read again when it runs. If binding or webView is null, the string is
 * dropped.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.FlowCollector

internal class ScriptLoadCollector(
    private val fragment: UserSessionWebViewFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.postUrl(value)
    }

    private suspend fun UserSessionWebViewFragment.postUrl(url: String) {
        binding?.webView?.post { loadUrlInWebView(url) }
    }

    private fun UserSessionWebViewFragment.loadUrlInWebView(url: String) {
        binding?.webView?.loadUrl(url)
    }

}
