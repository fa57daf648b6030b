package com.ixverel.beautyplastic.fragment.etc

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal class UrlFilterCollector(
    private val collector: FlowCollector<Pair<String, String>>,
    private val fragment: UserSessionWebViewFragment
) : FlowCollector<Pair<String, String>> {
    // Passes on only events for the fragment's own page that carry a non-empty value.
    override suspend fun emit(value: Pair<String, String>) {
        val currentUrl = fragment.url
        if (Uri.parse(value.first).host == Uri.parse(currentUrl).host &&
            Uri.parse(value.first).path == Uri.parse(currentUrl).path &&
            value.second.isNotEmpty()
        ) {
            collector.emit(value)
        }
    }
}
