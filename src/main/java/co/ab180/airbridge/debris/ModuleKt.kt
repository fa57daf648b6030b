/*
 * Builds a Module by running the definition block on a new instance.
 */
package co.ab180.airbridge.debris

@DebrisDsl
inline fun module(definition: Module.() -> Unit): Module {
	val module = Module()
	definition(module)
	return module
}
