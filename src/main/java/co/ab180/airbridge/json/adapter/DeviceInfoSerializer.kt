/*
 * Converts a DeviceInfo to and from JSON. toJson writes scalar fields directly and delegates
 * nested values: lists go through JsonListWriter, maps through JsonMapWriter, and screen, network
 * and location info through JsonParser.toJsonObject. fromJson reads each field into a local, using
 * org.json opt getters for some fields and JsonFieldReader for others, and parses nested objects
 * with the parsers JsonParser returns for their classes before building the result.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.cache.json.JsonListWriter
import co.ab180.airbridge.cache.json.JsonMapWriter
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo
import co.ab180.airbridge.internal.data.remote.model.LocationInfo
import co.ab180.airbridge.internal.data.remote.model.NetworkInfo
import co.ab180.airbridge.internal.data.remote.model.ScreenInfo
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.converter.JsonConverter
import org.json.JSONArray
import org.json.JSONObject

internal class DeviceInfoSerializer : JsonAdapter<DeviceInfo>() {

    override fun toJson(info: DeviceInfo): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("uuid"), info.uuid)

            put(jsonKey("hasDataBeforeAppSetIDCollected"), info.hasDataBeforeAppSetIDCollected)

            put(jsonKey("backupUUID"), info.backupUUID)

            put(jsonKey("gaid"), info.gaid)

            put(jsonKey("limitAdTracking"), info.limitAdTracking)

            put(jsonKey("oaid"), info.oaid)

            put(jsonKey("oaidLimitAdTracking"), info.oaidLimitAdTracking)

            put(jsonKey("faid"), info.faid)

            put(jsonKey("faidLimitAdTracking"), info.faidLimitAdTracking)

            put(jsonKey("appSetID"), info.appSetID)

            put(jsonKey("appSetIDScope"), info.appSetIDScope)

            put(jsonKey("model"), info.model)

            put(jsonKey("type"), info.type)

            put(jsonKey("ip"), info.ip)

            // When ipv6 is null, put receives null and removes the key, so the field is absent
            // rather than an explicit null; the same holds for locationInfo, alias and iabtcf
            // below.
            put(jsonKey("ipv6"), info.ipv6?.let { JsonListWriter.toJsonArray(it) })

            put(jsonKey("manufacturer"), info.manufacturer)

            put(jsonKey("osName"), info.osName)

            put(jsonKey("osVersion"), info.osVersion)

            put(jsonKey("locale"), info.locale)

            put(jsonKey("timezone"), info.timezone)

            put(jsonKey("orientation"), info.orientation)

            put(jsonKey("screenInfo"), JsonParser.toJsonObject(info.screenInfo))

            put(jsonKey("networkInfo"), JsonParser.toJsonObject(info.networkInfo))

            put(jsonKey("locationInfo"), info.locationInfo?.let { JsonParser.toJsonObject(it) })

            // alias and iabtcf are written through JsonMapWriter and read back in fromJson through
            // JsonFieldReader.readMap.
            put(jsonKey("alias"), info.alias?.let { JsonMapWriter.toJsonObject(it) })

            put(jsonKey("iabtcf"), info.iabtcf?.let { JsonMapWriter.toJsonObject(it) })

        }
    }

    /**
     * The org.json getters fill defaults when a key is missing: optString gives an empty string
     * and optBoolean gives false.
     */
    override fun fromJson(jsonObject: JSONObject): DeviceInfo {
        val uuid = jsonObject.optString(jsonKey("uuid"))
        val hasDataBeforeAppSetIDCollected = jsonObject.optBoolean(jsonKey("hasDataBeforeAppSetIDCollected"))
        val backupUUID = jsonObject.optString(jsonKey("backupUUID"))
        val gaid = JsonFieldReader.readString(jsonObject, jsonKey("gaid"))
        val limitAdTracking = JsonFieldReader.readBoolean(jsonObject, jsonKey("limitAdTracking"))
        val oaid = JsonFieldReader.readString(jsonObject, jsonKey("oaid"))
        val oaidLimitAdTracking = JsonFieldReader.readBoolean(jsonObject, jsonKey("oaidLimitAdTracking"))
        val faid = JsonFieldReader.readString(jsonObject, jsonKey("faid"))
        val faidLimitAdTracking = JsonFieldReader.readBoolean(jsonObject, jsonKey("faidLimitAdTracking"))
        val appSetID = JsonFieldReader.readString(jsonObject, jsonKey("appSetID"))
        val appSetIDScope = JsonFieldReader.readInt(jsonObject, jsonKey("appSetIDScope"))
        val model = jsonObject.optString(jsonKey("model"))
        val type = jsonObject.optString(jsonKey("type"))
        val ip = jsonObject.optString(jsonKey("ip"))
        // An empty ipv6 array becomes null rather than an empty list, and non-string entries are
        // dropped, so ["a", 5] yields ["a"].
        val ipv6 = jsonObject.optJSONArray(jsonKey("ipv6"))?.takeIf { it.length() > 0 }?.let { JsonConverter.toList(it)?.filterIsInstance<String>() }
        val manufacturer = jsonObject.optString(jsonKey("manufacturer"))
        val osName = jsonObject.optString(jsonKey("osName"))
        val osVersion = jsonObject.optString(jsonKey("osVersion"))
        val locale = jsonObject.optString(jsonKey("locale"))
        val timezone = jsonObject.optString(jsonKey("timezone"))
        val orientation = jsonObject.optString(jsonKey("orientation"))
        // A missing screen or network object is parsed from an empty JSON object instead
        val screenInfo = jsonObject.optJSONObject(jsonKey("screenInfo"))?.let { JsonParser.getOrCreateParseInfo(ScreenInfo::class.java)?.parser?.fromJson(it) as? ScreenInfo ?: throw IllegalAccessException()}
            ?: when (ScreenInfo::class) {
                Map::class -> JsonConverter.toMap(JSONObject("{}")) as ScreenInfo
                List::class -> JsonConverter.toList(JSONArray("{}")) as? ScreenInfo ?: throw IllegalAccessException()
                else -> JSONObject("{}").let { jsonObject -> JsonParser.getOrCreateParseInfo(ScreenInfo::class.java)?.parser?.fromJson(jsonObject) as? ScreenInfo ?: throw IllegalAccessException() }
            }
        // Parsed the same way as screenInfo: the NetworkInfo parser handles the stored object or,
        // when it is absent, an empty one, and a missing parser or a result of the wrong type
        // throws IllegalAccessException.
        val networkInfo = jsonObject.optJSONObject(jsonKey("networkInfo"))?.let { JsonParser.getOrCreateParseInfo(NetworkInfo::class.java)?.parser?.fromJson(it) as? NetworkInfo ?: throw IllegalAccessException()}
            ?: when (NetworkInfo::class) {
                Map::class -> JsonConverter.toMap(JSONObject("{}")) as NetworkInfo
                List::class -> JsonConverter.toList(JSONArray("{}")) as? NetworkInfo ?: throw IllegalAccessException()
                else -> JSONObject("{}").let { jsonObject -> JsonParser.getOrCreateParseInfo(NetworkInfo::class.java)?.parser?.fromJson(jsonObject) as? NetworkInfo ?: throw IllegalAccessException() }
            }
        // Unlike screen and network info, a missing locationInfo stays null instead of being
        // parsed from an empty object.
        val locationInfo = jsonObject.optJSONObject(jsonKey("locationInfo"))?.let { JsonParser.getOrCreateParseInfo(LocationInfo::class.java)?.parser?.fromJson(it) as? LocationInfo ?: throw IllegalAccessException()}
        // The cast only checks that readMap returned a Map, since type arguments are erased; entry
        // types are not verified, and any other result gives null.
        val alias = JsonFieldReader.readMap(jsonObject, jsonKey("alias")) as? Map<String, String>
        val iabtcf = JsonFieldReader.readMap(jsonObject, jsonKey("iabtcf"))
        // Arguments are positional, so adding or reordering a DeviceInfo property means updating
        // this call in the same order.
        return DeviceInfo(uuid, hasDataBeforeAppSetIDCollected, backupUUID, gaid, limitAdTracking, oaid, oaidLimitAdTracking, faid, faidLimitAdTracking, appSetID, appSetIDScope, model, type, ip, ipv6, manufacturer, osName, osVersion, locale, timezone, orientation, screenInfo, networkInfo, locationInfo, alias, iabtcf)
    }
}
