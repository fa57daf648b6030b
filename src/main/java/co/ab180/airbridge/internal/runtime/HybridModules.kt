/*
 * Builds one module that registers four per-app beans: a script executor, a JavaScript interface,
 * the runtime and the core components. AirbridgeInitializerImpl.enableModule loads this module
 * alongside its other three.
 */
package co.ab180.airbridge.internal.runtime

import co.ab180.airbridge.debris.Bean
import co.ab180.airbridge.debris.Module
import co.ab180.airbridge.debris.DebrisModuleDefinition
import co.ab180.airbridge.core.common.di.module
import co.ab180.airbridge.core.common.di.qualifier
import co.ab180.airbridge.internal.runtime.hybrid.AirbridgeJavascriptInterface
import co.ab180.airbridge.internal.runtime.hybrid.JavascriptInterfaceImpl
import co.ab180.airbridge.internal.runtime.hybrid.ScriptExecutor
import co.ab180.airbridge.internal.runtime.hybrid.ScriptExecutorImpl
import co.ab180.airbridge.internal.runtime.bridge.AirbridgeRuntime
import co.ab180.airbridge.internal.runtime.module.core.CoreComponents

internal fun buildModules(appName: String): Module {
    return module {
        // Every bean is keyed by qualifier(appName) and its factory captures appName. Modules
        // built for different app names therefore register the same four types under different
        // qualifiers, each constructed with its own name.
        beans.add(Bean(ScriptExecutor::class.java, { ScriptExecutorImpl(appName) }, qualifier(appName)))
        DebrisModuleDefinition(this)

        beans.add(Bean(AirbridgeJavascriptInterface::class.java, { JavascriptInterfaceImpl(appName) }, qualifier(appName)))
        DebrisModuleDefinition(this)

        beans.add(Bean(AirbridgeRuntime::class.java, { AirbridgeRuntime(appName) }, qualifier(appName)))
        DebrisModuleDefinition(this)

        beans.add(Bean(CoreComponents::class.java, { CoreComponents(appName) }, qualifier(appName)))
        DebrisModuleDefinition(this)
    }
}
