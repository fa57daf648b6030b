/*
 * Contract for signing a message at a timestamp, where the result may be null.
 */
package co.ab180.airbridge.internal.data.signature

internal interface Signer {

    val secretId: String?

    fun sign(msg: String, timestamp: Long): String?
}
