/*
 * Converts the signature, timestamp and secret identifier of an event piece header to and from
 * JSON, all held as strings.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.body.EventPieceHeader
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class EventPieceHeaderJsonAdapter : JsonAdapter<EventPieceHeader>() {
    override fun toJson(eventPieceHeader: EventPieceHeader) =
        newJsonObject().apply {
            put(fieldName("signature"), eventPieceHeader.signature)
            put(fieldName("timestamp"), eventPieceHeader.timestamp)
            put(fieldName("secretId"), eventPieceHeader.secretId)
        }

    /**
     * A missing key gives "" through optString, so parsing "{}" yields a header whose three fields
     * are all empty.
     */
    override fun fromJson(json: JSONObject) = EventPieceHeader(
        signature = json.optString(fieldName("signature")),
        timestamp = json.optString(fieldName("timestamp")),
        secretId = json.optString(fieldName("secretId"))
    )
}
