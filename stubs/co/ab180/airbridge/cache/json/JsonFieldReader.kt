// Stand-in for the JSON field reader of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. An absent key or JSON null reads as null (String, Map, Boolean?), false,
// or zero.
package co.ab180.airbridge.cache.json

import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter
import org.json.JSONObject

object JsonFieldReader {
    private fun has(json: JSONObject, key: String) = json.has(key) && !json.isNull(key)

    fun readString(json: JSONObject, key: String): String? = if (has(json, key)) json.optString(key) else null

    fun readBoolean(json: JSONObject, key: String): Boolean = json.optBoolean(key, false)

    fun readBooleanOrNull(json: JSONObject, key: String): Boolean? = if (has(json, key)) json.optBoolean(key) else null

    fun readInt(json: JSONObject, key: String): Int = json.optInt(key, 0)

    fun readLong(json: JSONObject, key: String): Long = json.optLong(key, 0L)

    fun readFloat(json: JSONObject, key: String): Float = json.optDouble(key, 0.0).toFloat()

    fun readMap(json: JSONObject, key: String): Map<String, Any?>? =
        json.optJSONObject(key)?.let { JsonConverter.toMap(it) }
}
