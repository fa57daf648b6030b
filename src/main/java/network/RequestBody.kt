/*
 * Turns an ApiRequest into an OkHttp body: JSON text with an application/json type, or a
 * URL-encoded form.
 */
package network

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun ApiRequest.toRequestBody(): RequestBody {
    return when (this) {
        is ApiRequest.Json -> JSONObject(body).toString()
            .toRequestBody("application/json".toMediaType())
        is ApiRequest.Form -> FormBody.Builder().apply {
            for ((key, value) in fields) {
                // Each value is sent as its toString text.
                add(key, value.toString())
            }
        }.build()
    }
}
