package app.network2

/**
 * Marks a field that AnnotationExclusionStrategy leaves out of JSON, both ways.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class GsonExclude
