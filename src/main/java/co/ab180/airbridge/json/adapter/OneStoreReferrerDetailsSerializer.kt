/*
 * Converts OneStoreReferrerDetails to and from a flat JSONObject with four keys. Decoding uses
 * only org.json opt getters. Absent keys therefore give empty strings for pid and referrer, and 0
 * for both timestamps.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.OneStoreReferrerDetails
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class OneStoreReferrerDetailsSerializer : JsonAdapter<OneStoreReferrerDetails>() {
    override fun toJson(details: OneStoreReferrerDetails): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("pid"), details.pid)
            put(jsonKey("referrer"), details.referrer)
            put(jsonKey("referrerClickTimestampSeconds"), details.referrerClickTimestampSeconds)
            put(jsonKey("installBeginTimestampSeconds"), details.installBeginTimestampSeconds)
        }
    }

    override fun fromJson(obj: JSONObject): OneStoreReferrerDetails {
        return OneStoreReferrerDetails(pid = obj.optString(jsonKey("pid")),
                                       referrer = obj.optString(jsonKey("referrer")),
                                       referrerClickTimestampSeconds = obj.optLong(jsonKey("referrerClickTimestampSeconds")),
                                       installBeginTimestampSeconds = obj.optLong(jsonKey("installBeginTimestampSeconds")))
    }
}
