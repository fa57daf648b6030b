/*
 * Loads a native library once per instance and forwards signing to its external generate function.
 * When loading fails, sign returns null and the native method is never called.
 */
package co.ab180.airbridge.internal.data.signature

import co.ab180.airbridge.common.core.logging.Logger2

internal class NativeLib {

    private var loaded: Boolean = false

    init {
        try {
            System.loadLibrary("airbridgelib")
            // Set only after loadLibrary returns; any Throwable leaves it false.
            loaded = true
        } catch (e: Throwable) {
            Logger2.warn("Failed to load airbridge native library: ${e.message}")
        }
    }

    private external fun generate(secretKey: String, msg: String, timestamp: Long): String?

    fun sign(secretKey: String, msg: String, timestamp: Long): String? {
        return if (loaded) {
            generate(secretKey, msg, timestamp)
        } else null
    }
}
