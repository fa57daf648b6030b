/*
 * Marker annotation, kept at runtime, placed on the top-level start and stop functions.
 */
package co.ab180.airbridge.debris

@Retention(AnnotationRetention.RUNTIME)
internal annotation class Exposed
