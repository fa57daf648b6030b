/*
 * Writes a DeferredDeeplinkResult's timestamp, deeplink and encrypted value into a JSON object and
 * reads them back.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.response.DeferredDeeplinkResult
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class DeferredDeeplinkResultSerializer : JsonAdapter<DeferredDeeplinkResult>() {

    override fun toJson(result: DeferredDeeplinkResult): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("timestamp"), result.timestamp)

            put(jsonKey("deeplink"), result.deeplink)

            put(jsonKey("encrypted"), result.encrypted)

        }
    }

    override fun fromJson(jsonObject: JSONObject): DeferredDeeplinkResult {
        // optLong turns a missing or non-numeric timestamp into 0, while the two strings go
        // through JsonFieldReader.readString.
        return DeferredDeeplinkResult(
            timestamp = jsonObject.optLong(jsonKey("timestamp")),
            deeplink = JsonFieldReader.readString(jsonObject, jsonKey("deeplink")),
            encrypted = JsonFieldReader.readString(jsonObject, jsonKey("encrypted"))
        )
    }
}
