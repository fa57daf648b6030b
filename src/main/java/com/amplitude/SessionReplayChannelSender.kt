/*
 * When invoked in a coroutine, sends the held buffer over the messenger on the fixed
 * "com.amplitude.sessionreplay" channel, ignoring the scope argument.
 */
package com.amplitude

import io.flutter.plugin.common.BinaryMessenger
import kotlinx.coroutines.CoroutineScope
import java.nio.ByteBuffer

internal class SessionReplayChannelSender(
    val messenger: BinaryMessenger,
    val buffer: ByteBuffer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        messenger.send("com.amplitude.sessionreplay", buffer)
    }
}
