/*
 * Maps LogInfo's level, message and throwable to JSON keys and back. level and message decode with
 * optString, so a missing key gives an empty string, while throwable is read through
 * JsonFieldReader.readString.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.body.LogInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class LogInfoSerializer : JsonAdapter<LogInfo>() {
    override fun toJson(info: LogInfo): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("level"), info.level)
            put(jsonKey("message"), info.message)
            // If throwable is null, JSONObject.put removes the key instead of storing a null.
            put(jsonKey("throwable"), info.throwable)
        }
    }

    override fun fromJson(obj: JSONObject): LogInfo {
        return LogInfo(level = obj.optString(jsonKey("level")),
                       message = obj.optString(jsonKey("message")),
                       throwable = JsonFieldReader.readString(obj, jsonKey("throwable")))
    }
}
