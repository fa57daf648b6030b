/*
 * Registers a handler on the channel name FlutterCommandChannel sends on, replacing any earlier
 * handler for it.
 */
package com.amplitude

import io.flutter.plugin.common.BinaryMessenger

fun BinaryMessenger.registerSessionReplayHandler(handler: BinaryMessenger.BinaryMessageHandler) {
    setMessageHandler("com.amplitude.sessionreplay", handler)
}
