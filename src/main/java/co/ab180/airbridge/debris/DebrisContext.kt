/*
 * Holds the single process-wide DebrisScope. start takes the scope of a new builder under a lock
 * and then runs the configuration block. Until then, getScope and the load and unload calls throw.
 * stop closes the scope and clears it, so start can run again.
 */
package co.ab180.airbridge.debris

internal object DebrisContext {
	private var scope: DebrisScope? = null

	fun getScope(): DebrisScope {
		return scope ?: error("DebrisContext has not been started")
	}

	fun stop() {
		scope?.close()
		scope = null
	}

	fun unloadModules(modules: List<Module>) {
		getScope().unloadModules(modules)
	}

	private fun setScope(builder: DebrisBuilder) {
		check(scope == null) { "A Debris Application has already been started" }
		scope = builder.scope
	}

	fun start(builder: DebrisBuilder.() -> Unit): DebrisBuilder {
		synchronized(this) {
			val debrisBuilder = DebrisBuilder.create()
			setScope(debrisBuilder)
			builder(debrisBuilder)
			return debrisBuilder
		}
	}

	fun loadModules(modules: List<Module>) {
		getScope().loadModules(modules)
	}
}
