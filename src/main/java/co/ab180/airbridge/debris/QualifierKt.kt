/*
 * Shorthand that wraps a name in a Qualifier.
 */
package co.ab180.airbridge.debris

inline fun qualifier(name: String): Qualifier {
	return Qualifier(name)
}
