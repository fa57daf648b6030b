/*
 * Round-trips MetaInstallReferrerData's four fields between the object and a JSONObject. Writing
 * uses plain put calls. Reading goes entirely through JsonFieldReader's typed readers, so the
 * result for a missing or mistyped key is decided by JsonFieldReader and not by org.json's opt
 * defaults.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.model.MetaInstallReferrerData
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class MetaInstallReferrerDataSerializer : JsonAdapter<MetaInstallReferrerData>() {
    override fun toJson(data: MetaInstallReferrerData): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("referrer"), data.referrer)
            // No scaling happens here. The number goes out with put and comes back through
            // readLong unchanged.
            put(jsonKey("actualTimestampSeconds"), data.actualTimestampSeconds)
            put(jsonKey("isCT"), data.isCT)
            put(jsonKey("error"), data.error)
        }
    }

    override fun fromJson(obj: JSONObject): MetaInstallReferrerData {
        return MetaInstallReferrerData(referrer = JsonFieldReader.readString(obj, jsonKey("referrer")),
                                       actualTimestampSeconds = JsonFieldReader.readLong(obj, jsonKey("actualTimestampSeconds")),
                                       isCT = JsonFieldReader.readBoolean(obj, jsonKey("isCT")),
                                       error = JsonFieldReader.readString(obj, jsonKey("error")))
    }
}
