package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.HuaweiStoreReferrerDetails
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class HuaweiStoreReferrerDetailsAdapter : JsonAdapter<HuaweiStoreReferrerDetails>() {
    override fun toJson(data: HuaweiStoreReferrerDetails) = newJsonObject().apply {
        put(jsonKey("referrer"), data.referrer)
        put(jsonKey("referrerClickTimestampSeconds"), data.referrerClickTimestampSeconds)
        put(jsonKey("installBeginTimestampSeconds"), data.installBeginTimestampSeconds)
    }

    /**
     * The opt reads never throw: an absent referrer yields "", and an absent or non-numeric
     * timestamp yields 0L.
     */
    override fun fromJson(json: JSONObject) = HuaweiStoreReferrerDetails(
        referrer = json.optString(jsonKey("referrer")),
        referrerClickTimestampSeconds = json.optLong(jsonKey("referrerClickTimestampSeconds")),
        installBeginTimestampSeconds = json.optLong(jsonKey("installBeginTimestampSeconds")),
    )
}
