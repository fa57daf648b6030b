/*
 * Chooses its signer once from the option: native signing when both secret id and key are set,
 * otherwise a null signer. All later calls forward to that choice.
 */
package co.ab180.airbridge.internal.data.signature

import co.ab180.airbridge.AirbridgeOption

internal class OptionSigner(option: AirbridgeOption) : Signer {

    private val delegate: Signer = run {
        if (option.secretId != null && option.secretKey != null) {
            NativeSigner(option.secretId, option.secretKey)
        } else {
            NullSigner()
        }
    }

    override val secretId: String? = delegate.secretId

    override fun sign(msg: String, timestamp: Long): String? {
        return delegate.sign(msg, timestamp)
    }
}
