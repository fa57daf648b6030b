/*
 * Takes one replay node per call from a work queue and maps it by type into a snapshot. It then
 * queues the further nodes that the mapper returns.
 */
package com.amplitude

import org.json.JSONException

internal class ViewEventProcessor(
    private val logger: DelegatingLogger,
    private val viewCache: SessionReplayPixelCopier,
    private val webViewManager: WebViewManager,
    private val flutterViewManager: FlutterViewManager,
) {
    private val defaultLazy = lazy { NodeFactoryMessage.instance }

    private val viewMapper = lazy { ViewMapperFunction(this) }

    private val webMapper = lazy { WebMapperFunction(this) }

    @Throws(JSONException::class)
    fun processNextEvent(events: ArrayDeque<ReplayNode>): ViewSnapshot {
        // An empty queue makes this throw, so callers must check it first.
        val nextEvent = events.removeFirst()

        val result =
            when (nextEvent) {
                is ViewTarget -> viewMapper.value.buildNodeTree(nextEvent)
                is LayoutNodeModifier -> webMapper.value.buildNode(nextEvent)
            }

        // Appending at the tail makes repeated calls process nodes breadth-first.
        events.addAll(result.second)
        return result.first
    }
}
