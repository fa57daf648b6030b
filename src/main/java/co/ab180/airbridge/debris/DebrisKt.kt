/*
 * Top-level shortcuts that forward to DebrisContext, and the single-module forms wrap their
 * argument in a one-element list. The load and unload calls throw when no context has been
 * started.
 */
package co.ab180.airbridge.debris

@Exposed
internal fun start(builder: DebrisBuilder.() -> Unit): DebrisBuilder {
	return DebrisContext.start(builder)
}

internal fun loadModules(modules: List<Module>) {
	DebrisContext.loadModules(modules)
}

internal fun loadModule(module: Module) {
	DebrisContext.loadModules(listOf(module))
}

internal fun unloadModules(modules: List<Module>) {
	DebrisContext.unloadModules(modules)
}

internal fun unloadModule(module: Module) {
	DebrisContext.unloadModules(listOf(module))
}

@Exposed
internal fun stop() {
	DebrisContext.stop()
}
