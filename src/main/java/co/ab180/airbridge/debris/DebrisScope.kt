/*
 * Front over one ModuleRegistry, with lookups delegated to it. The OrNull variants catch any
 * Throwable, including a missing definition, and return null. Loading appends modules and
 * replacing swaps the whole set. Unloading and close close the modules' beans before dropping
 * them.
 */
package co.ab180.airbridge.debris

import java.io.Closeable

class DebrisScope : Closeable {
	@PublishedApi
	internal val registry = ModuleRegistry()

	/**
	 * This is the reified form, and the registry is published so this inline body can reach it
	 * from the caller's code.
	 */
	inline fun <reified T : Any> get(qualifier: Qualifier? = null): T {
		return registry.get(T::class.java, qualifier)
	}

	inline fun <reified T : Any> getOrNull(qualifier: Qualifier? = null): T? {
		return try {
			registry.get(T::class.java, qualifier)
		} catch (e: Throwable) {
			null
		}
	}

	fun <T> get(type: Class<T>, qualifier: Qualifier? = null): T {
		return registry.get(type, qualifier)
	}

	fun <T> getOrNull(type: Class<T>, qualifier: Qualifier? = null): T? {
		return try {
			registry.get(type, qualifier)
		} catch (e: Throwable) {
			null
		}
	}

	fun loadModule(module: Module): Unit = registry.addModules(listOf(module))

	fun loadModules(modules: List<Module>): Unit = registry.addModules(modules)

	fun replaceModules(modules: List<Module>): Unit = registry.replaceModules(modules)

	fun unloadModule(module: Module): Unit = registry.unloadModules(listOf(module))

	fun unloadModules(modules: List<Module>): Unit = registry.unloadModules(modules)

	override fun close(): Unit = registry.close()
}
