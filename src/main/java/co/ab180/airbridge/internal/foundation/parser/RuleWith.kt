package co.ab180.airbridge.internal.foundation.parser

import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import java.lang.annotation.Inherited
import kotlin.reflect.KClass

/**
 * Airbridge의 객체가 Json Object로 변환될 규칙 class의 타입
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Inherited
internal annotation class RuleWith(val value: KClass<out JsonAdapter<*>>)
