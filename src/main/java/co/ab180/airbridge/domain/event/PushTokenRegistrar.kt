/*
 * Saves a push token in injected storage and reports it through onSuccess once the registrar has
 * been resumed. Tokens registered before onResume are stored but held back, and onResume then
 * reports any stored token. A report also needs push enabled in storage and a non-empty stored
 * token.
 */
package co.ab180.airbridge.domain.event

import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.internal.cache.debris.qualifier
import co.ab180.airbridge.internal.cache.log.Logger
import co.ab180.airbridge.storage.SdkStorage
import java.util.concurrent.atomic.AtomicBoolean

class PushTokenRegistrar(private val qualifierName: String, val onSuccess: (String?) -> Unit) {
    private val tokenStore: Lazy<SdkStorage> =
        DebrisInjector.lazyInject(SdkStorage::class.java, qualifier(qualifierName))

    // while this is `true`, onSuccess is not invoked
    private val pending: AtomicBoolean = AtomicBoolean(true)

    private val tokenStoreValue: SdkStorage
        get() = tokenStore.value

    fun registerToken(token: String): Boolean {
        // Returns false without writing anything when the token is empty or equal to the stored
        // one, so a repeated token never triggers onSuccess again.
        if (token.isEmpty() || tokenStoreValue.userPhone == token) {
            // NOTE : ignore logging if same token is issued
            return false
        }
        Logger.logger(qualifierName).d("Push token is registered")
        tokenStoreValue.userPhone = token
        tokenStoreValue.setTrackingEnabled(true)
        notifyIfReady()
        return true
    }

    fun onResume(): Boolean {
        pending.set(false)
        return notifyIfReady()
    }

    private fun notifyIfReady(): Boolean {
        if (pending.get()) return false
        if (!tokenStoreValue.isPushEnabled) return false
        val token = tokenStoreValue.userPhone
        if (token.isNullOrEmpty()) return false

        onSuccess(tokenStoreValue.userPhone)
        return true
    }

    fun disable() = tokenStoreValue.setTrackingEnabled(false)
}
