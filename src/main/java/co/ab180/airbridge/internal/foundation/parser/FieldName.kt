package co.ab180.airbridge.internal.foundation.parser

/**
 * annotation 안에 propName 선언
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class FieldName(val value: String)
