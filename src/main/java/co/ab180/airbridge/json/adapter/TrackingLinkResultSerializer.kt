/*
 * Maps a TrackingLinkResult's app name, deeplink and fallback to a JSON object and back. Each
 * string is read through JsonFieldReader.readString, so all three are treated alike when absent.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.response.TrackingLinkResult
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class TrackingLinkResultSerializer : JsonAdapter<TrackingLinkResult>() {

    override fun toJson(result: TrackingLinkResult): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("appName"), result.appName)

            put(jsonKey("deeplink"), result.deeplink)

            // If any of these values is null, put removes the key instead of storing an explicit
            // null.
            put(jsonKey("fallback"), result.fallback)
        }
    }
    override fun fromJson(jsonObject: JSONObject): TrackingLinkResult {
        return TrackingLinkResult(
            appName = JsonFieldReader.readString(jsonObject, jsonKey("appName")),
            deeplink = JsonFieldReader.readString(jsonObject, jsonKey("deeplink")),
            fallback = JsonFieldReader.readString(jsonObject, jsonKey("fallback"))
        )
    }
}
