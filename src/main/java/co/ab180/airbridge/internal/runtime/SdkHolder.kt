/*
 * Process-wide holder that starts the DI container once, with the Application registered as
 * Context, and returns the same DebrisBuilder to later callers.
 */
package co.ab180.airbridge.internal.runtime

import android.app.Application
import android.content.Context
import co.ab180.airbridge.debris.Bean
import co.ab180.airbridge.debris.DebrisBuilder
import co.ab180.airbridge.debris.DebrisModuleDefinition
import co.ab180.airbridge.core.common.di.module
import co.ab180.airbridge.core.common.di.start
import java.util.concurrent.atomic.AtomicBoolean

internal object SdkHolder {
    private val initialized = AtomicBoolean(false)
    private lateinit var cachedInstance: DebrisBuilder

    /**
     * The lock is held for the whole call, so a concurrent second caller waits until
     * cachedInstance is assigned and never reads the lateinit early.
     */
    @Synchronized
    fun obtainInstance(application: Application): DebrisBuilder {
        // only the first caller starts the container; later callers get the cached one
        if (initialized.getAndSet(true)) {
            return cachedInstance
        }

        cachedInstance = start {
            module(module {
                // The Application from the first call is the one bound here. Applications passed
                // on later calls are ignored.
                beans.add(Bean(Context::class.java, { application }, null))
                DebrisModuleDefinition(this)
            })
        }
        return cachedInstance
    }
}
