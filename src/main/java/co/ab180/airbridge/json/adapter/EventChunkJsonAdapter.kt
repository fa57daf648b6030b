/*
 * Serializes a batch of event pieces as a single "events" array, using JsonListWriter on write and
 * the registered EventPiece adapter on read.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonListWriter
import co.ab180.airbridge.internal.data.remote.body.EventChunk
import co.ab180.airbridge.internal.data.remote.body.EventPiece
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONArray
import org.json.JSONObject

internal class EventChunkJsonAdapter : JsonAdapter<EventChunk>() {
    override fun toJson(eventChunk: EventChunk) = newJsonObject().apply {
        put(fieldName("events"), JsonListWriter.toJsonArray(eventChunk.events))
    }

    /**
     * A missing "events" key, or one that is not a JSONArray, yields an empty list instead of an
     * error.
     */
    override fun fromJson(json: JSONObject) = EventChunk(
        events = json.opt(fieldName("events"))?.let { eventsJsonObject ->
            if (eventsJsonObject !is JSONArray) {
                return@let emptyList()
            }
            ArrayList<EventPiece>().apply {
                // Elements that are not JSON objects are skipped without error. For example, [obj,
                // 5, obj] gives two pieces, while a JSON object that no EventPiece adapter can
                // parse throws IllegalAccessException.
                for (i in 0 until eventsJsonObject.length()) {
                    (eventsJsonObject[i] as? JSONObject)?.let {
                        (JsonParser.findAdapterEntry(EventPiece::class.java)?.adapter?.fromJson(it) as? EventPiece)?.let { eventAny ->
                            add(eventAny)
                        } ?: throw IllegalAccessException()
                    }
                }
            }
        } ?: emptyList(),
    )
}
