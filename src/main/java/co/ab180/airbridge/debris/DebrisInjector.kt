/*
 * Static lookups in the started context's scope. inject throws when nothing matches. injectOrNull
 * turns any failure, including a context that was never started, into null. lazyInject delays the
 * lookup until first access and synchronizes it.
 */
package co.ab180.airbridge.debris

internal object DebrisInjector {
	@JvmStatic
	@DebrisDsl
	fun <T> inject(type: Class<T>, qualifier: Qualifier? = null): T {
		return DebrisContext.getScope().get(type, qualifier)
	}

	@JvmStatic
	@DebrisDsl
	fun <T> injectOrNull(type: Class<T>, qualifier: Qualifier? = null): T? {
		return runCatching {
			DebrisContext.getScope().getOrNull(type, qualifier)
		}.getOrNull()
	}

	@JvmStatic
	@DebrisDsl
	fun <T> lazyInject(type: Class<T>, qualifier: Qualifier? = null): Lazy<T> {
		return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			DebrisContext.getScope().get(type, qualifier)
		}
	}
}
