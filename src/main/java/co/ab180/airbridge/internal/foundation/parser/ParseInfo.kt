/*
 * For a class annotated with RuleWith, builds the named adapter through its no-argument
 * constructor. It then hands the adapter a map from each declared field name to its FieldName
 * value. Throws IllegalAccessException when the annotation is absent or the adapter is not a
 * JsonAdapter.
 */
package co.ab180.airbridge.internal.foundation.parser

import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter

/**
 * Json Object로 변경될때 사용되는 class 의 모양을 결정짓는 class
 */
internal class ParseInfo @Throws(IllegalAccessException::class, InstantiationException::class) constructor(
    clazz: Class<*>
) {

    val className: String = clazz.name

    val parser: JsonAdapter<Any>

    init {
        if (!clazz.isAnnotationPresent(RuleWith::class.java)) {
            throw java.lang.IllegalAccessException()
        }

        parser = clazz.getAnnotation(RuleWith::class.java)?.value?.java?.newInstance() as? JsonAdapter<Any>
            ?: throw java.lang.IllegalAccessException()

        val fieldTransform = mutableMapOf<String, String>()
        // Only fields declared directly on clazz are scanned, and fields without FieldName get no
        // entry.
        clazz.declaredFields.forEach {
            if (it.isAnnotationPresent(FieldName::class.java)) {
                it.getAnnotation(FieldName::class.java)?.also { annon ->
                    fieldTransform[it.name] = annon.value
                }
            }
        }

        parser.applyFieldNames(fieldTransform)
    }
}
