/*
 * Lifecycle contract for per-app SDK modules, implemented by AirbridgeInitializerImpl in this
 * package.
 */
package co.ab180.airbridge.internal.runtime

import android.app.Application
import co.ab180.airbridge.AirbridgeOption

internal interface AirbridgeInitializer {
    fun reset()
    fun setUp(application: Application, option: AirbridgeOption, appName: String)
    fun enableModule(appName: String)
}
