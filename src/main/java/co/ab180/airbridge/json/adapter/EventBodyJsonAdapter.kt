/*
 * Converts an event body to and from a JSON object. toJson writes each field under the key that
 * fieldName gives it. It hands the nested app, device, user and event-data models to
 * JsonParser.toJsonObject, and it writes the internal map through JsonMapWriter. fromJson reads
 * the same keys back, and it finds the registered adapter for each nested model through
 * JsonParser.findAdapterEntry. The key names in both methods must stay in step, or a value written
 * by one is silently lost by the other.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonMapWriter
import co.ab180.airbridge.common.cache.json.optMapOrNull
import co.ab180.airbridge.internal.data.remote.body.EventBody
import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo
import co.ab180.airbridge.internal.data.remote.model.EventData
import co.ab180.airbridge.internal.data.remote.model.UserInfo
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.util.JsonConverter
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

internal class EventBodyJsonAdapter : JsonAdapter<EventBody>() {
    /**
     * appInfo and deviceInfo are always serialized. userInfo, eventData and internal are
     * serialized only when they are non-null.
     */
    override fun toJson(eventBody: EventBody): JSONObject =
        newJsonObject().apply {
            put(fieldName("uuid"), eventBody.uuid)
            put(fieldName("sdkVersion"), eventBody.sdkVersion)
            put(fieldName("platform"), eventBody.platform)
            put(fieldName("appInfo"), JsonParser.toJsonObject(eventBody.appInfo))
            put(fieldName("deviceInfo"), JsonParser.toJsonObject(eventBody.deviceInfo))
            // org.json's put with a null value removes the key, so a null userInfo, eventData or
            // internal leaves no key at all. fromJson then reads that missing key back as null.
            put(fieldName("userInfo"), eventBody.userInfo?.let { JsonParser.toJsonObject(it) })
            put(fieldName("eventData"), eventBody.eventData?.let { JsonParser.toJsonObject(it) })
            put(fieldName("eventTimestamp"), eventBody.eventTimestamp)
            put(fieldName("internal"), eventBody.internal?.let {  map -> JsonMapWriter.toJsonObject(map) }
            )
        }

    /**
     * Missing scalar keys do not fail here: optString yields "" for uuid, sdkVersion and platform,
     * and optLong yields 0 for eventTimestamp.
     */
    override fun fromJson(json: JSONObject): EventBody =
        EventBody(
            uuid = json.optString(fieldName("uuid")),
            sdkVersion = json.optString(fieldName("sdkVersion")),
            platform = json.optString(fieldName("platform")),
            appInfo = json.optJSONObject(fieldName("appInfo")).let {
                // appInfo can never be null. If the key is absent or is not a JSON object, the
                // when falls through to the registered AppInfo adapter and parses an empty object
                // ("{}"), so the result takes whatever defaults that adapter gives.
                if (it == null) {
                    // A missing object is parsed from an empty JSON object instead
                    val appInfoClass: KClass<*> = AppInfo::class
                    when (appInfoClass) {
                        Map::class -> JsonConverter.toMap(JSONObject("{}")) as AppInfo
                        List::class -> JsonConverter.toList(JSONArray("{}")) as? AppInfo
                            ?: throw IllegalAccessException()
                        else -> JsonParser.findAdapterEntry(AppInfo::class.java)?.adapter
                            ?.fromJson(JSONObject("{}")) as? AppInfo
                            ?: throw IllegalAccessException()
                    }
                } else {
                    // If no adapter is registered for AppInfo, or if it returns something that is
                    // not an AppInfo, IllegalAccessException aborts the whole EventBody parse.
                    JsonParser.findAdapterEntry(AppInfo::class.java)?.adapter?.fromJson(it) as? AppInfo
                        ?: throw IllegalAccessException()
                }
            },
            deviceInfo = json.optJSONObject(fieldName("deviceInfo")).let {
                if (it == null) {
                    // A missing object is parsed from an empty JSON object instead
                    val deviceInfoClass: KClass<*> = DeviceInfo::class
                    when (deviceInfoClass) {
                        Map::class -> JsonConverter.toMap(JSONObject("{}")) as DeviceInfo
                        List::class -> JsonConverter.toList(JSONArray("{}")) as? DeviceInfo
                            ?: throw IllegalAccessException()
                        else -> JsonParser.findAdapterEntry(DeviceInfo::class.java)?.adapter
                            ?.fromJson(JSONObject("{}")) as? DeviceInfo
                            ?: throw IllegalAccessException()
                    }
                } else {
                    // deviceInfo follows the same rule as appInfo: a missing object becomes the
                    // adapter's parse of "{}", and a missing adapter throws.
                    JsonParser.findAdapterEntry(DeviceInfo::class.java)?.adapter?.fromJson(it) as? DeviceInfo
                        ?: throw IllegalAccessException()
                }
            },
            userInfo = json.optJSONObject(fieldName("userInfo"))?.let {
                // Unlike appInfo, an absent userInfo key stays null, because ?.let skips the
                // adapter. A present object with no usable adapter still throws.
                JsonParser.findAdapterEntry(UserInfo::class.java)?.adapter?.fromJson(it) as? UserInfo
                    ?: throw IllegalAccessException()
            },
            eventData = json.optJSONObject(fieldName("eventData"))?.let {
                JsonParser.findAdapterEntry(EventData::class.java)?.adapter?.fromJson(it) as? EventData
                    ?: throw IllegalAccessException()
            },
            eventTimestamp = json.optLong(fieldName("eventTimestamp")),
            internal = json.optMapOrNull(fieldName("internal"))
        )
}
