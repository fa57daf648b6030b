package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.GoogleReferrerDetails
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.cache.json.JsonFieldReader
import org.json.JSONObject

class GoogleReferrerDetailsAdapter : JsonAdapter<GoogleReferrerDetails>() {
    override fun toJson(data: GoogleReferrerDetails) = newJsonObject().apply {
        put(jsonKey("referrer"), data.referrer)
        put(jsonKey("referrerClickTimestampSeconds"), data.referrerClickTimestampSeconds)
        put(jsonKey("referrerClickTimestampServerSeconds"), data.referrerClickTimestampServerSeconds)
        put(jsonKey("installBeginTimestampSeconds"), data.installBeginTimestampSeconds)
        put(jsonKey("installBeginTimestampServerSeconds"), data.installBeginTimestampServerSeconds)
        put(jsonKey("googlePlayInstant"), data.googlePlayInstant)
        put(jsonKey("installVersion"), data.installVersion)
    }

    /**
     * Missing keys fall back to org.json defaults: an empty referrer, 0 for each of the four
     * timestamps and false for googlePlayInstant, so an empty object {} yields a details value
     * whose times are all zero. installVersion is the only field read through JsonFieldReader
     * instead of a plain opt call.
     */
    override fun fromJson(json: JSONObject) = GoogleReferrerDetails(
        referrer = json.optString(jsonKey("referrer")),
        referrerClickTimestampSeconds = json.optLong(jsonKey("referrerClickTimestampSeconds")),
        referrerClickTimestampServerSeconds = json.optLong(jsonKey("referrerClickTimestampServerSeconds")),
        installBeginTimestampSeconds = json.optLong(jsonKey("installBeginTimestampSeconds")),
        installBeginTimestampServerSeconds = json.optLong(jsonKey("installBeginTimestampServerSeconds")),
        googlePlayInstant = json.optBoolean(jsonKey("googlePlayInstant")),
        installVersion = JsonFieldReader.readString(json, jsonKey("installVersion")),
    )
}
