/*
 * Function object that forwards each embedded view event string to its channel.
 */
package com.amplitude

internal class EmbeddedViewEventFunction(private val channel: WebViewChannel) : (String) -> Unit {
    override fun invoke(event: String) {
        channel.handleEmbeddedViewEvent(event)
    }
}
