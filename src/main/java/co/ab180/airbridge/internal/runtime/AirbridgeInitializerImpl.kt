/*
 * Manages one app's SDK modules in the shared container obtained from SdkHolder. setUp must run
 * first: it assigns the lateinit bridge and registers the option under qualifier(appName).
 * enableModule reads that option back, builds four modules from it and loads them. reset unloads
 * whatever enableModule last loaded.
 */
package co.ab180.airbridge.internal.runtime

import android.app.Application
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.debris.Bean
import co.ab180.airbridge.debris.DebrisScope
import co.ab180.airbridge.debris.Module
import co.ab180.airbridge.debris.DebrisModuleDefinition
import co.ab180.airbridge.core.common.di.module
import co.ab180.airbridge.core.common.di.qualifier
import co.ab180.airbridge.definitions.createModule as createDefinitionModule
import co.ab180.airbridge.internal.modules.createModule as createFactoryModule
import co.ab180.airbridge.di.createModule as createAirbridgeModule

internal class AirbridgeInitializerImpl : AirbridgeInitializer {
    private lateinit var bridge: DebrisScope
    /**
     * Modules loaded by the latest enableModule, kept so that reset can unload exactly that set.
     */
    private var pendingModules: List<Module> = listOf()

    override fun reset() {
        // Returning early on an empty list means a reset before any enableModule never touches the
        // uninitialized bridge.
        if (pendingModules.isEmpty()) return
        bridge.unloadModules(pendingModules)
        pendingModules = listOf()
    }

    override fun setUp(application: Application, option: AirbridgeOption, appName: String) {
        val sdkHolderInstance = SdkHolder.obtainInstance(application)

        bridge = sdkHolderInstance.scope
        bridge.loadModule(module {
            // register the option under the app's qualifier
            beans.add(Bean(AirbridgeOption::class.java, { option }, qualifier(appName)))
            DebrisModuleDefinition(this)
        })
    }

    override fun enableModule(appName: String) {
        // Before any setUp, reading the lateinit bridge throws
        // UninitializedPropertyAccessException.
        val option = bridge.get(AirbridgeOption::class.java, qualifier(appName))

        pendingModules = listOf(
            createFactoryModule(appName, option),
            createAirbridgeModule(appName, option),
            createDefinitionModule(appName),
            buildModules(appName)
        )

        bridge.loadModules(pendingModules)
    }
}
