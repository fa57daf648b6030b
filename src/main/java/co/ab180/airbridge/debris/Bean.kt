/*
 * Lazily builds and caches one instance by running the factory against a ModuleRegistry, and
 * closes that instance once when the bean is closed. get and close share a lock on the factory
 * object.
 */
package co.ab180.airbridge.debris

import java.io.Closeable

class Bean<T>(
	private val type: Class<*>,
	private val factory: ModuleRegistry.() -> T,
	private val qualifier: Qualifier? = null,
	private val name: String = type.name
) : Closeable {
	private var instance: T? = null
	/**
	 * Set only by close and never cleared, so a second close returns early.
	 */
	private var created = false

	fun get(registry: ModuleRegistry): T {
		synchronized(factory) {
			var instance = instance
			if (instance == null) {
				instance = factory(registry)
				this.instance = instance
				// Already closed: release the instance created afterwards
				if (created) {
					runCatching {
						closeInstance(instance)
					}
				}
			}
			@Suppress("UNCHECKED_CAST")
			return instance as T
		}
	}

	private fun closeInstance(instance: T) {
		when (instance) {
			is Closeable -> {
				instance.close()
			}

			is AutoCloseable -> {
				instance.close()
			}
		}
	}

	fun matches(name2: String, qualifier2: Qualifier?): Boolean {
		// A null qualifier matches only a null request, and two qualifiers match when their value
		// strings are equal.
		return name == name2 && qualifier?.value == qualifier2?.value
	}

	override fun close() {
		val instance = synchronized(factory) {
			if (created) {
				return
			}

			created = true
			this.instance
		}
		instance?.let {
			closeInstance(it)
		}
	}

	override fun toString(): String {
		return qualifier?.let {
			"$name(${it.value})"
		} ?: name
	}
}
