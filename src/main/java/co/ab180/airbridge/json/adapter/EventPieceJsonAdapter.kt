/*
 * Converts one event piece to and from JSON: a nested header object, a body string and an integer
 * category. The header goes through JsonParser and its registered EventPieceHeader adapter in both
 * directions. EventChunkJsonAdapter calls this adapter's fromJson for each element of its array.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.body.EventPiece
import co.ab180.airbridge.internal.data.remote.body.EventPieceHeader
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.util.JsonConverter
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

internal class EventPieceJsonAdapter : JsonAdapter<EventPiece>() {
    override fun toJson(eventPiece: EventPiece): JSONObject =
        newJsonObject().apply {
            put(fieldName("header"), JsonParser.toJsonObject(eventPiece.header))
            // The body is stored as a plain string value, not as a nested JSON object, and
            // fromJson reads it back with optString.
            put(fieldName("body"), eventPiece.body)
            put(fieldName("eventCategory"), eventPiece.eventCategory)
        }

    override fun fromJson(json: JSONObject): EventPiece {
        return EventPiece(
            header = json.optJSONObject(fieldName("header")).let {
                // The header is never null. When the key is absent or is not an object, the
                // registered header adapter parses "{}". With EventPieceHeaderJsonAdapter
                // registered, that gives a header with empty strings.
                if (it == null) {
                    // A missing object is parsed from an empty JSON object instead
                    val headerClass: KClass<*> = EventPieceHeader::class
                    when (headerClass) {
                        Map::class -> JsonConverter.toMap(JSONObject("{}")) as EventPieceHeader
                        List::class -> JsonConverter.toList(JSONArray("{}")) as? EventPieceHeader
                            ?: throw IllegalAccessException()
                        else -> JsonParser.findAdapterEntry(EventPieceHeader::class.java)?.adapter
                            ?.fromJson(JSONObject("{}")) as? EventPieceHeader
                            ?: throw IllegalAccessException()
                    }
                } else {
                    // A missing or mismatched header adapter throws IllegalAccessException. A
                    // missing eventCategory falls back to 0 through optInt.
                    JsonParser.findAdapterEntry(EventPieceHeader::class.java)?.adapter
                        ?.fromJson(it) as? EventPieceHeader
                        ?: throw IllegalAccessException()
                }
            },
            body = json.optString(fieldName("body")),
            eventCategory = json.optInt(fieldName("eventCategory"))
        )
    }
}
