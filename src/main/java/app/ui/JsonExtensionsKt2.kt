/*
 * Gson helpers that return null instead of throwing on missing, wrongly typed or unparsable data.
 * There are also builders for OkHttp request bodies and a way to pass a failed ApiResult to
 * NetworkErrorHandler.
 */
package app.ui

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import network.ApiResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun JsonObject.getJsonElement(field: String): JsonElement? {
    return try {
        get(field)
    } catch (e: Exception) {
        null
    }
}

fun ApiResult.Failure.showError() {
    // A failure without a throwable or message is reported with an empty string.
    NetworkErrorHandler.handleError(code, throwable?.message.orEmpty())
}

fun JsonObject.getJsonArrayOrNull(field: String): JsonArray? {
    return try {
        // The type is checked before the cast, so a member that is present but not an array yields
        // null rather than an exception.
        if (has(field) && get(field).isJsonArray) getAsJsonArray(field) else null
    } catch (e: Exception) {
        null
    }
}

fun String.parseJsonObject(): JsonObject? {
    return try {
        // Malformed text and valid JSON that is not an object, such as an array, both throw here
        // and end as null.
        JsonParser.parseString(this).asJsonObject
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.getJsonObjectOrNull(field: String): JsonObject? {
    return try {
        if (has(field) && get(field).isJsonObject) getAsJsonObject(field) else null
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.toJsonRequestBody(): RequestBody =
    this.toString().toRequestBody("application/json; charset=UTF-8".toMediaType())

fun String.toTextRequestBody(): RequestBody =
    this.toRequestBody("text/plain".toMediaType())
