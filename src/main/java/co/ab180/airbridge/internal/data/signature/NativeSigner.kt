/*
 * Signer that passes its stored key, with each message and timestamp, to its own NativeLib
 * instance.
 */
package co.ab180.airbridge.internal.data.signature

internal class NativeSigner(
    override val secretId: String,
    private val secretKey: String
) : Signer {

    private val nativeLib = NativeLib()

    override fun sign(msg: String, timestamp: Long): String? {
        return nativeLib.sign(secretKey, msg, timestamp)
    }
}
