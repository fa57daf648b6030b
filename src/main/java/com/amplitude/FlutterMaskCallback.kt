/*
 * Wraps the platform view's handleEmbeddedViewEvent as a function, the type FlutterCommandChannel
 * holds as maskCallback.
 */
package com.amplitude

internal class FlutterMaskCallback(
    private val receiver: FlutterPlatformView,
) : Function1<String, Unit> {
    override fun invoke(event: String) {
        receiver.handleEmbeddedViewEvent(event)
    }
}
