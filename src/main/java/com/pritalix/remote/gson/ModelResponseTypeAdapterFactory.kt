/*
 * Gson factory that picks the concrete ContentItem subclass to parse from the string in an
 * object's "type" field, looking that name up in the injected registry. When the field is missing
 * or not a primitive, the lookup fails, or the class found is not a subtype of the requested type,
 * parsing falls back to the next adapter for the requested type. Input that is not an object reads
 * as null.
 */
package com.pritalix.remote.gson

import app.registry.ResponseTypeLookup
import app.remote.model.ContentItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 모델 응답 데이터를 위한 TypeAdapterFactory
 */
class ModelResponseTypeAdapterFactory(private val registry: ResponseTypeLookup) :
    TypeAdapterFactory {
    override fun <T : Any?> create(
        gson: Gson,
        type: TypeToken<T>
    ): TypeAdapter<T>? {
        // ContentItem을 상속받은 클래스만 처리
        if (!ContentItem::class.java.isAssignableFrom(type.rawType)) {
            // Returning null leaves types outside ContentItem to the later factories.
            return null
        }

        // Delegates are fetched past this factory, so parsing the chosen subclass does not
        // dispatch on "type" again.
        val factory = this
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                gson.getDelegateAdapter(factory, type).write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                val jsonElement = JsonParser.parseReader(reader)
                if (!jsonElement.isJsonObject) {
                    return null
                }

                val jsonObject = jsonElement.asJsonObject
                val typeElement = jsonObject.get("type")
                // A missing key or a "type" holding an object or array cannot name a class, so the
                // requested type is parsed as is.
                if (typeElement == null || !typeElement.isJsonPrimitive) {
                    return readDelegate(gson, type, jsonObject)
                }

                val typeName = typeElement.asString
                    ?: return readDelegate(gson, type, jsonObject)
                val targetClass = factory.registry.findResponseClass(typeName)
                    ?: return readDelegate(gson, type, jsonObject)

                // For example, a field typed as ContentItem accepts any registered subclass, but a
                // field typed as one specific subclass rejects a sibling class and falls back.
                if (!type.rawType.isAssignableFrom(targetClass)) {
                    return readDelegate(gson, type, jsonObject)
                }

                @Suppress("UNCHECKED_CAST")
                val actualTypeToken = TypeToken.get(targetClass) as TypeToken<T>
                // The subclass is parsed from the already-read tree, because the reader has been
                // consumed.
                return gson.getDelegateAdapter(factory, actualTypeToken).fromJsonTree(jsonElement)
            }

            private fun readDelegate(gson: Gson, type: TypeToken<T>, jsonObject: JsonElement): T? =
                gson.getDelegateAdapter(factory, type).fromJsonTree(jsonObject)
        }
    }
}
