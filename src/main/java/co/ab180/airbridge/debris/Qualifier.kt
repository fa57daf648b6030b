/*
 * Names a bean variant, and beans compare qualifiers by this value.
 */
package co.ab180.airbridge.debris

data class Qualifier(val value: String)
