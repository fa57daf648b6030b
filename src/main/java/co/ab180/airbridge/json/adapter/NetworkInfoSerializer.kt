/*
 * Converts NetworkInfo, made of carrier codes and connection flags, to and from JSON. The strings
 * and the cellular and wifi flags decode with org.json opt getters, so a missing key yields an
 * empty string or false.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.model.NetworkInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class NetworkInfoSerializer : JsonAdapter<NetworkInfo>() {
    override fun toJson(info: NetworkInfo): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("carrier"), info.carrier)
            put(jsonKey("mobileCountryCode"), info.mobileCountryCode)
            put(jsonKey("mobileNetworkCode"), info.mobileNetworkCode)
            put(jsonKey("cellular"), info.cellular)
            put(jsonKey("wifi"), info.wifi)
            put(jsonKey("bluetooth"), info.bluetooth)
        }
    }

    override fun fromJson(obj: JSONObject): NetworkInfo {
        return NetworkInfo(carrier = obj.optString(jsonKey("carrier")),
                           mobileCountryCode = obj.optString(jsonKey("mobileCountryCode")),
                           mobileNetworkCode = obj.optString(jsonKey("mobileNetworkCode")),
                           cellular = obj.optBoolean(jsonKey("cellular")),
                           wifi = obj.optBoolean(jsonKey("wifi")),
                           bluetooth = JsonFieldReader.readBooleanOrNull(obj, jsonKey("bluetooth")))
    }
}
