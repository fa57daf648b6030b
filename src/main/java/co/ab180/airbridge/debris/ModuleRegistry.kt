package co.ab180.airbridge.debris

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Modules are held in load order. CopyOnWriteArrayList lets lookups iterate while modules are
 * added or removed.
 */
class ModuleRegistry : Closeable {
	@PublishedApi
	internal val modules = CopyOnWriteArrayList<Module>()

	inline fun <reified T : Any> get(qualifier: Qualifier? = null): T {
		val type = T::class.java
		val typeName = type.name

		// The first module holding a matching bean provides the instance
		val instance = modules.firstNotNullOfOrNull { module ->
			module.beans.firstOrNull { bean ->
				bean.matches(typeName, qualifier)
			}
		}?.get(this) as? T

		return instance ?: throw DefinitionNotFoundException("Definition not found : ${T::class.java.name}")
	}

	fun <T> get(type: Class<T>, qualifier: Qualifier? = null): T {
		val typeName = type.name

		// The first module holding a matching bean provides the instance
		val instance = modules.firstNotNullOfOrNull { module ->
			module.beans.firstOrNull { bean ->
				bean.matches(typeName, qualifier)
			}
		}?.get(this)

		// Here the cast is unchecked, so only a null instance reaches the exception.
		@Suppress("UNCHECKED_CAST")
		return instance as? T ?: throw DefinitionNotFoundException("Definition not found : ${type.name}")
	}

	@DebrisDsl
	fun addModules(modules: List<Module>) {
		this.modules.addAll(modules)
	}

	@DebrisDsl
	fun replaceModules(modules: List<Module>) {
		// Modules removed here are closed once the new set is in place, unless they are kept in it.
		val old = this.modules.toList()
		this.modules.addAll(modules)
		this.modules.subList(0, old.size).clear()
		for (module in old) {
			if (module !in modules) module.close()
		}
	}

	@DebrisDsl
	fun unloadModules(modules: List<Module>) {
		// Closes every given module first, then removes each one that is present.
		for (module in modules) {
			module.close()
		}

		for (module in modules) {
			this.modules.remove(module)
		}
	}

	override fun close() {
		for (module in modules) {
			module.close()
		}
		modules.clear()
	}
}
