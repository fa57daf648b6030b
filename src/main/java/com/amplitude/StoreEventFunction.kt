/*
 * Passes each RREvent on to the WebViewManager's storeEvent.
 */
package com.amplitude

internal class StoreEventFunction(private val receiver: WebViewManager) : (RREvent) -> Unit {
    override fun invoke(event: RREvent) = receiver.storeEvent(event)
}
