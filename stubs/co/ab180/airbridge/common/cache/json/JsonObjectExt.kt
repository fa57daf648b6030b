// Stand-in for the JSONObject helpers of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. Each reads null for an absent key or JSON null instead of a default.
package co.ab180.airbridge.common.cache.json

import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter
import org.json.JSONObject

private fun JSONObject.present(key: String) = has(key) && !isNull(key)

fun JSONObject.optStringOrNull(key: String): String? = if (present(key)) optString(key) else null

fun JSONObject.readStringOrNull(key: String): String? = optStringOrNull(key)

fun JSONObject.optLongOrNull(key: String): Long? = if (present(key)) optLong(key) else null

fun JSONObject.optBooleanOrNull(key: String): Boolean? = if (present(key)) optBoolean(key) else null

fun JSONObject.optMapOrNull(key: String): Map<String, Any?>? = optJSONObject(key)?.let { JsonConverter.toMap(it) }
