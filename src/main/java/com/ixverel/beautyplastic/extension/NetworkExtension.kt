/*
 * Gson and OkHttp helpers: parse JSON into reified types with the Gson from
 * GsonUtil.getDateConvertGson, read JsonObject fields, and build request bodies. toJsonObject, the
 * field lookups and toJsonRequestBody catch exceptions and return null. Plain strings are sent as
 * text/plain and JSON as UTF-8 application/json.
 */
package com.ixverel.beautyplastic.extension

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.utils.GsonUtil

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer

inline fun <reified T> String.fromJson(): T? {
    // The anonymous TypeToken subclass captures the full reified type, so a call like
    // fromJson<List<Foo>>() keeps its element type.
    val type = object : TypeToken<T>() {}.type
    return GsonUtil.getDateConvertGson().fromJson(this, type)
}

inline fun <reified T> JsonElement.fromJson(): T? {
    val type = object : TypeToken<T>() {}.type
    return GsonUtil.getDateConvertGson().fromJson(this, type)
}

fun String.toJsonObject(): JsonObject? {
    return try {
        // Malformed text, or a top-level value that is not an object, throws and yields null.
        JsonParser.parseString(this).asJsonObject
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.getOrNull(field: String): JsonElement? {
    return try {
        this.get(field)
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.toFieldJsonArray(field: String): JsonArray? {
    return try {
        // Returns null for a missing field, a JSON null or a value of another kind, such as a
        // string where an array is expected.
        if (this.has(field) && this.get(field).isJsonArray) {
            this.getAsJsonArray(field)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.toFieldJsonObject(field: String): JsonObject? {
    return try {
        if (this.has(field) && this.get(field).isJsonObject) {
            this.getAsJsonObject(field)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun String.toRequestBody(): RequestBody {
    return this.toRequestBody(
        "text/plain".toMediaTypeOrNull()
    )
}

fun JsonObject.toRequestBody(): RequestBody {
    return this.toString().toRequestBody(
        "application/json; charset=UTF-8".toMediaTypeOrNull()
    )
}

inline fun <reified T> T.toJsonRequestBody(): RequestBody? {
    return try {
        val gson = GsonUtil.getDateConvertGson()
        val adapter = gson.getAdapter(TypeToken.get(T::class.java))
        val buffer = Buffer()
        val out = buffer.outputStream()
        val jsonWriter = gson.newJsonWriter(OutputStreamWriter(out, Charset.forName("UTF-8")))
        adapter.write(jsonWriter, this)
        // Closing flushes the writer into the buffer. Reading before this point could miss bytes
        // still held by the OutputStreamWriter.
        jsonWriter.close()
        buffer.readByteString().toRequestBody(
            "application/json; charset=UTF-8".toMediaTypeOrNull()
        )
    } catch (e: Exception) {
        null
    }
}
