/*
 * Turns an EventBlockListResult, made of a block-all flag, a list of blocked categories and an
 * update timestamp, into JSON and back. Reading fills in defaults, so the result always has a flag
 * and a list.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.cache.json.JsonListWriter
import co.ab180.airbridge.internal.data.remote.response.EventBlockListResult
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.converter.JsonConverter
import org.json.JSONObject

internal class EventBlockListResultSerializer : JsonAdapter<EventBlockListResult>() {

    override fun toJson(result: EventBlockListResult): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("eventBlockAll"), result.eventBlockAll)

            put(jsonKey("eventBlockCategories"), JsonListWriter.toJsonArray(result.eventBlockCategories))

            put(jsonKey("eventBlockUpdatedTimestamp"), result.eventBlockUpdatedTimestamp)

        }
    }

    override fun fromJson(jsonObject: JSONObject): EventBlockListResult {
        // When readBoolean gives null the flag becomes false. Categories become an empty list when
        // the key is missing, is not an array, is empty, or toList returns null. Non-string
        // entries are dropped, so ["x", 1] gives ["x"]. The timestamp is whatever readLong
        // returns.
        return EventBlockListResult(
            eventBlockAll = JsonFieldReader.readBoolean(jsonObject, jsonKey("eventBlockAll")) ?: false,
            eventBlockCategories = jsonObject.optJSONArray(jsonKey("eventBlockCategories"))?.takeIf { it.length() > 0 }?.let { JsonConverter.toList(it)?.filterIsInstance<String>() } ?: emptyList(),
            eventBlockUpdatedTimestamp = JsonFieldReader.readLong(jsonObject, jsonKey("eventBlockUpdatedTimestamp"))
        )
    }
}
