/*
 * Converts GalaxyStoreReferrerDetails to and from a flat JSON object that holds a referrer string
 * and two timestamps in seconds, each stored under a key passed through jsonKey.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.GalaxyStoreReferrerDetails
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class GalaxyStoreReferrerDetailsAdapter : JsonAdapter<GalaxyStoreReferrerDetails>() {
    override fun toJson(data: GalaxyStoreReferrerDetails) = newJsonObject().apply {
        put(jsonKey("referrer"), data.referrer)
        put(jsonKey("referrerClickTimestampSeconds"), data.referrerClickTimestampSeconds)
        put(jsonKey("installBeginTimestampSeconds"), data.installBeginTimestampSeconds)
    }

    /**
     * Reading is lenient: a missing referrer becomes an empty string and a missing timestamp
     * becomes 0, so a partial object still yields a value.
     */
    override fun fromJson(json: JSONObject) = GalaxyStoreReferrerDetails(
        referrer = json.optString(jsonKey("referrer")),
        referrerClickTimestampSeconds = json.optLong(jsonKey("referrerClickTimestampSeconds")),
        installBeginTimestampSeconds = json.optLong(jsonKey("installBeginTimestampSeconds")),
    )
}
