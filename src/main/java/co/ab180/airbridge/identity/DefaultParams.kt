package co.ab180.airbridge.identity

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.cache.database.SqlitePreferenceStore
import co.ab180.airbridge.debris.DebrisInjector

internal object DefaultParams {
    /**
     * The first_open flag kept in the option's own preference store; null while the store holds
     * none or the container has no Context yet.
     */
    fun getFirstOpen(option: AirbridgeOption): Boolean? {
        val context = DebrisInjector.injectOrNull(Context::class.java) ?: return null
        return SqlitePreferenceStore(context, "airbridge", option.name).use {
            it.getBooleanOrNull("first_open")
        }
    }
}
