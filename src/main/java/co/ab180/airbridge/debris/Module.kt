/*
 * Collects bean definitions in a hash set and closes them together. Closing tries every bean and
 * logs each failure instead of rethrowing it.
 */
package co.ab180.airbridge.debris

import co.ab180.airbridge.logging.Logger2
import java.io.Closeable

class Module : Closeable {
	val beans = HashSet<Bean<*>>()

	@DebrisDsl
	inline fun <reified T : Any> bean(
		qualifier: Qualifier? = null,
		noinline factory: ModuleRegistry.() -> T
	): DebrisModuleDefinition {
		// Bean keeps identity equality, so defining the same type twice keeps both beans.
		beans.add(Bean(
			type = T::class.java,
			qualifier = qualifier,
			factory = factory
		))
		return DebrisModuleDefinition(this)
	}

	override fun close() {
		for (bean in beans) {
			runCatching {
				bean.close()
			}.onFailure {
				Logger2.error(it, "Failed to close bean: $bean")
			}
		}
	}
}
