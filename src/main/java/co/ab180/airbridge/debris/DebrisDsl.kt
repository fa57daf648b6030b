/*
 * DSL marker annotation, kept at runtime, placed on the container's builder functions.
 */
package co.ab180.airbridge.debris

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
internal annotation class DebrisDsl
