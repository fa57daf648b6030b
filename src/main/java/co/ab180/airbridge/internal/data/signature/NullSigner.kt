/*
 * Signer with no id that returns null for every signing request.
 */
package co.ab180.airbridge.internal.data.signature

internal class NullSigner : Signer {

    override val secretId: String? = null

    override fun sign(msg: String, timestamp: Long): String? {
        return null
    }
}
