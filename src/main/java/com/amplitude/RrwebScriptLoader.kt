/*
 * Reads the bundled amp-rrweb.js asset and puts the recorder's session id wherever the handshake
 * token placeholder appears.
 */
package com.amplitude

import android.content.Context
import java.io.IOException

internal class RrwebScriptLoader(private val context: Context, private val recorder: WebViewManager) : () -> String {
    override fun invoke(): String {
        return try {
            context.assets.open("amp-rrweb.js")
                .bufferedReader()
                .use { reader -> reader.readText() }
        } catch (e: IOException) {
            ""
        }.replace("__AMP_HANDSHAKE_TOKEN__", recorder.sessionId)
    }
}
