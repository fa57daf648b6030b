/*
 * Carries session replay messages between native code and Flutter on the
 * com.amplitude.sessionreplay channel. Incoming bytes are decoded as UTF-8 and handed to
 * maskCallback, while outgoing strings are encoded into a direct buffer and sent from a coroutine
 * on the main dispatcher. Until messenger and maskCallback are set, messages in either direction
 * are dropped.
 */
package com.amplitude

import android.view.View
import com.amplitude.android.sessionreplay.config.MaskLevel
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainCoroutineDispatcher

internal class FlutterCommandChannel(
    private val scope: FlutterPlatformView,
    private val mainDispatcher: MainCoroutineDispatcher,
) {
    var messenger: BinaryMessenger? = null
    var maskCallback: FlutterMaskCallback? = null

    fun handleMessage(
        message: ByteBuffer?,
        reply: BinaryMessenger.BinaryReply,
    ) {
        message?.let { buffer ->
            val json = ByteArray(buffer.remaining()).also { buffer.get(it) }.toString(Charsets.UTF_8)
            maskCallback?.invoke(json)
        }
        // Replies with null every time, even for a null message or a missing callback, so the
        // sender is answered.
        reply.reply(null)
    }

    fun applyMask(view: View, maskLevel: MaskLevel?, qualityProfile: QualityProfile?) {
        // no-op
    }

    fun sendMessage(message: String) {
        // Without a messenger the message is dropped.
        val ch = messenger ?: return
        val bytes = message.toByteArray(Charsets.UTF_8)
        val buffer = ByteBuffer.allocateDirect(bytes.size)
            .also { it.put(bytes) }
        // The send is launched on mainDispatcher, since Flutter messengers are used from the main
        // thread.
        scope.launch(mainDispatcher) {
            ch.send("com.amplitude.sessionreplay", buffer)
        }
    }
}
