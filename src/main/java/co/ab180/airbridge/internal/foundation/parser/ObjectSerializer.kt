/*
 * Turns arbitrary values into trees of maps, lists, strings, numbers and booleans by reflection,
 * ready for JsonEncoder.fromMap. toMap is the entry point and accepts only maps or plain objects.
 * serializeValue recurses through nested values. serializeObject reads each declared non-static
 * field through putField, keyed by FieldName when present.
 */
package co.ab180.airbridge.internal.foundation.parser

import co.ab180.airbridge.common.core.logging.Logger2
import java.lang.reflect.Field
import java.lang.reflect.Modifier

internal object ObjectSerializer {

    private fun serializeList(list: List<*>): List<Any?> {
        return list.map { serializeValue(it) }
    }

    private fun serializeMap(map: Map<*, *>): Map<String, Any?> {
        val parsedMap = mutableMapOf<String, Any?>()
        map.entries.forEach {
            val key = it.key
            // Entries with null or non-text keys are dropped silently; a Char key becomes a
            // one-character string.
            if (key != null && isText(key)) {
                parsedMap[key.toString()] = serializeValue(it.value)
            }
        }

        return parsedMap
    }

    private fun isStaticField(field: Field): Boolean {
        return Modifier.isStatic(field.modifiers)
    }

    private fun isContainer(value: Any?): Boolean {
        return value is Array<*> || value is Set<*> || value is List<*> || value is Map<*, *>
    }

    private fun isNumeric(value: Any?): Boolean {
        return value is Number || value is Boolean
    }

    private fun isText(value: Any?): Boolean {
        return value is Char || value is CharSequence
    }

    /**
     * Order of checks: null, then numbers and booleans kept as they are, then text as String, then
     * enums as their toString, arrays and sets as lists, and anything else as a nested field map.
     */
    private fun serializeValue(value: Any?): Any? {
        when {
            value == null -> {
                return null
            }

            isNumeric(value) -> {
                return value
            }

            isText(value) -> {
                return value.toString()
            }

            else -> {
                val clazz = value.javaClass
                if (clazz.isPrimitive) {
                    return value
                }
                return when {
                    clazz.isEnum -> {
                        value.toString()
                    }

                    value is Array<*> -> {
                        return serializeList(value.toList())
                    }

                    value is Set<*> -> {
                        return serializeList(value.toList())
                    }

                    value is List<*> -> {
                        return serializeList(value)
                    }

                    value is Map<*, *> -> {
                        return serializeMap(value)
                    }

                    else -> {
                        return serializeObject(value)
                    }
                }
            }
        }
    }

    @Throws(IllegalAccessException::class)
    private fun putField(map: MutableMap<String, Any?>, field: Field, original: Any?) {
        // Static fields are skipped, so only per-instance state is written.
        if (isStaticField(field)) return

        // Field에 직접 붙어있는 [FieldName] 어노테이션을 먼저 생각하고, 그 이름을 사용하도록 함
        val key = try {
            // A FieldName value replaces the Java field name as the map key; if the lookup throws,
            // the plain field name is used.
            val name = field.getAnnotation(FieldName::class.java)
            name?.value
        } catch (e: Throwable) {
            Logger2.debug("Could not find @SerializedName annotation")
            null
        } ?: field.name

        // The first read leaves access unchanged. On IllegalAccessException the field is made
        // accessible for one read and then restored. Any other failure drops the field from the
        // map.
        val value = try {
            field.get(original)
        } catch (e: IllegalAccessException) {
            field.isAccessible = true
            // If this second read throws, the exception leaves putField, and serializeObject keeps
            // only the fields collected so far.
            val returned = field.get(original)
            field.isAccessible = false

            map[key] = serializeValue(returned)

            return
        } catch (other: Throwable) {
            return
        }

        map[key] = serializeValue(value)
    }

    private fun serializeObject(obj: Any): Map<String, Any?> {
        val parsedMap = mutableMapOf<String, Any?>()

        try {
            // Only fields declared on the runtime class itself are read; fields inherited from
            // superclasses are not included.
            val fields = obj::class.java.declaredFields
            for (field in fields) {
                putField(parsedMap, field, obj)
            }
        } catch (e: Throwable) {
            // 예외 발생 시 그때까지 수집된 값만 반환함
        }

        return parsedMap
    }

    // 공용 method 메서드 내에서 최종적으로 Map으로 변경할 때, 변경할 수 없는 경우 raise
    @Throws(IllegalAccessException::class)
    fun toMap(value: Any): Map<String, Any?> {
        // Accepts only maps and plain objects. Numbers, booleans, text, arrays, sets, lists,
        // primitives and enums throw IllegalAccessException, which propagates out of
        // JsonParser2.toJsonObject.
        when {
            value is Map<*, *> -> {
                return serializeMap(value)
            }

            isNumeric(value) -> {
                throw IllegalAccessException()
            }

            isText(value) -> {
                throw IllegalAccessException()
            }

            isContainer(value) -> {
                throw IllegalAccessException()
            }

            else -> {
                val clazz = value.javaClass
                if (clazz.isPrimitive) {
                    throw IllegalAccessException()
                }
                return when {
                    clazz.isEnum -> {
                        throw IllegalAccessException()
                    }
                    else -> {
                        serializeObject(value)
                    }
                }
            }
        }
    }
}
