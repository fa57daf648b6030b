/*
 * Serializes a DeferredDeeplinkPriority as a JSON object whose apps entry is an array written by
 * JsonListWriter. Reading rebuilds the list by running each element through the parser that
 * JsonParser returns for DeferredDeeplinkPriorityItem.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonListWriter
import co.ab180.airbridge.internal.data.remote.model.DeferredDeeplinkPriority
import co.ab180.airbridge.internal.data.remote.model.DeferredDeeplinkPriorityItem
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class DeferredDeeplinkPrioritySerializer : JsonAdapter<DeferredDeeplinkPriority>() {

    override fun toJson(priority: DeferredDeeplinkPriority): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("apps"), JsonListWriter.toJsonArray(priority.apps))

        }
    }

    override fun fromJson(jsonObject: JSONObject): DeferredDeeplinkPriority {
        return DeferredDeeplinkPriority(
            apps = jsonObject.optJSONArray(jsonKey("apps"))?.let {
                // The array length is only a capacity hint, so skipped entries simply leave the
                // list shorter.
                buildList(it.length()) {
                    // If no parser is found or it returns something other than a
                    // DeferredDeeplinkPriorityItem, IllegalAccessException is thrown and the whole
                    // parse fails, not just that entry.
                    repeat(it.length()) { index ->
                        // Entries that are not JSON objects are skipped
                        (it.get(index) as? JSONObject)?.let { item ->
                            add(
                                JsonParser.getOrCreateParseInfo(
                                    DeferredDeeplinkPriorityItem::class.java
                                )?.parser?.fromJson(
                                    item
                                ) as? DeferredDeeplinkPriorityItem ?: throw IllegalAccessException()
                            )
                        }
                    }
                }
            } ?: emptyList()
        )
    }
}
