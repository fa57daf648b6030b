/*
 * Owns a fresh DebrisScope and lets callers set its modules in a chain. Every module call replaces
 * the scope's whole module set rather than adding to it.
 */
package co.ab180.airbridge.debris

class DebrisBuilder private constructor() {
	val scope: DebrisScope = DebrisScope()

	@DebrisDsl
	fun module(module: Module): DebrisBuilder {
		return modules(listOf(module))
	}

	@DebrisDsl
	fun modules(modules: List<Module>): DebrisBuilder {
		scope.replaceModules(modules)
		return this
	}

	@DebrisDsl
	fun modules(vararg modules: Module): DebrisBuilder {
		return modules(modules.toList())
	}

	companion object {
		@JvmStatic
		fun create(): DebrisBuilder {
			return DebrisBuilder()
		}
	}
}
