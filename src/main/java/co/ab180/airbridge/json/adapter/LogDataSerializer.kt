/*
 * Converts LogData to and from a JSONObject with three string fields, three nested objects and a
 * timestamp. The nested LogInfo, AppInfo and DeviceInfo values are delegated to JsonParser. On the
 * way out they go through toJsonObject. On the way in they go through the adapter that
 * JsonParser.getConverter returns for each class. Those converters must be registered before
 * fromJson runs, or decoding throws IllegalAccessException. Missing string fields decode to
 * optString's empty string and a missing timestamp decodes to optLong's 0.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.body.LogData
import co.ab180.airbridge.internal.data.remote.body.LogInfo
import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

class LogDataSerializer : JsonAdapter<LogData>() {
    override fun toJson(data: LogData): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("uuid"), data.uuid)
            put(jsonKey("sdkVersion"), data.sdkVersion)
            put(jsonKey("platform"), data.platform)
            // Nested values become JSON objects through JsonParser, so this part of the output
            // mirrors whatever the registered LogInfo, AppInfo and DeviceInfo adapters write.
            put(jsonKey("logInfo"), JsonParser.toJsonObject(data.logInfo))
            put(jsonKey("appInfo"), JsonParser.toJsonObject(data.appInfo))
            put(jsonKey("deviceInfo"), JsonParser.toJsonObject(data.deviceInfo))
            // The timestamp is written as given. fromJson reads it back with optLong, so a missing
            // or non-numeric value comes back as 0.
            put(jsonKey("eventTimestamp"), data.eventTimestamp)
        }
    }

    override fun fromJson(obj: JSONObject): LogData {
        // Each nested field has two paths. If the key holds a JSON object, it goes to the matching
        // adapter. If the key is absent or not an object, optJSONObject returns null and the run
        // block builds a default. Both paths throw IllegalAccessException when no adapter is found
        // or it returns another type.
        return LogData(uuid = obj.optString(jsonKey("uuid")),
                       sdkVersion = obj.optString(jsonKey("sdkVersion")),
                       platform = obj.optString(jsonKey("platform")),
                       logInfo = obj.optJSONObject(jsonKey("logInfo"))?.let {
                           JsonParser.getConverter(JsonParser, LogInfo::class.java)?.adapter?.fromJson(it) as? LogInfo
                               ?: throw IllegalAccessException()
                       } ?: run {
                           // Missing value: fall back to an instance built from an empty JSON value
                           val type: KClass<*> = LogInfo::class
                           // Because type is LogInfo::class, the final branch is the one taken.
                           // The registered LogInfo adapter reads an empty object, so the default
                           // LogInfo holds whatever that adapter produces for absent keys.
                           when (type) {
                               Map::class -> JsonUtils.toMap(JSONObject("{}")) as LogInfo
                               List::class -> JsonUtils.toList(JSONArray("{}")) as? LogInfo
                                   ?: throw IllegalAccessException()
                               else -> JsonParser.getConverter(JsonParser, LogInfo::class.java)?.adapter?.fromJson(JSONObject("{}")) as? LogInfo
                                   ?: throw IllegalAccessException()
                           }
                       },
                       appInfo = obj.optJSONObject(jsonKey("appInfo"))?.let {
                           // This uses the same two-path decode as logInfo with the AppInfo
                           // adapter. A present object that decodes to something other than
                           // AppInfo throws rather than falling back to the default.
                           JsonParser.getConverter(JsonParser, AppInfo::class.java)?.adapter?.fromJson(it) as? AppInfo
                               ?: throw IllegalAccessException()
                       } ?: run {
                           // Missing value: fall back to an instance built from an empty JSON value
                           val type: KClass<*> = AppInfo::class
                           when (type) {
                               Map::class -> JsonUtils.toMap(JSONObject("{}")) as AppInfo
                               List::class -> JsonUtils.toList(JSONArray("{}")) as? AppInfo
                                   ?: throw IllegalAccessException()
                               else -> JsonParser.getConverter(JsonParser, AppInfo::class.java)?.adapter?.fromJson(JSONObject("{}")) as? AppInfo
                                   ?: throw IllegalAccessException()
                           }
                       },
                       deviceInfo = obj.optJSONObject(jsonKey("deviceInfo"))?.let {
                           // This uses the same two-path decode with the DeviceInfo adapter. When
                           // deviceInfo is absent, the DeviceInfo adapter builds the value from an
                           // empty object.
                           JsonParser.getConverter(JsonParser, DeviceInfo::class.java)?.adapter?.fromJson(it) as? DeviceInfo
                               ?: throw IllegalAccessException()
                       } ?: run {
                           // Missing value: fall back to an instance built from an empty JSON value
                           val type: KClass<*> = DeviceInfo::class
                           when (type) {
                               Map::class -> JsonUtils.toMap(JSONObject("{}")) as DeviceInfo
                               List::class -> JsonUtils.toList(JSONArray("{}")) as? DeviceInfo
                                   ?: throw IllegalAccessException()
                               else -> JsonParser.getConverter(JsonParser, DeviceInfo::class.java)?.adapter?.fromJson(JSONObject("{}")) as? DeviceInfo
                                   ?: throw IllegalAccessException()
                           }
                       },
                       eventTimestamp = obj.optLong(jsonKey("eventTimestamp")))
    }
}
