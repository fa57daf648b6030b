/*
 * Connects both event streams to the fragment's WebView. Pairs for the current page load their
 * second value as a URL. Triples are formatted into modifyContent scripts.
 */
package com.ixverel.beautyplastic.fragment.etc

internal suspend fun UserSessionWebViewFragment.bindJavascriptEvents() {
    UserSessionWebViewRX.javascriptEvents
        .let { UrlFilter(it, this) }
        .let(::SecondValueFlow)
        .collect(UrlLoadCollector(this))
}

internal suspend fun UserSessionWebViewFragment.bindContentEvents() {
    UserSessionWebViewRX.contentEvents
        .let(::TripleFormatFlow)
        .collect(ScriptLoadCollector(this))
}
