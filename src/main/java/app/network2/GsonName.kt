package app.network2

/**
 * The JSON name of a field, read by AnnotatedFieldNamingStrategy in place of the
 * lower-case-with-underscores default.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class GsonName(val value: String)
