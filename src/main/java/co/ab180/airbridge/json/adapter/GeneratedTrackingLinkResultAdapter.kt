package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.response.GeneratedTrackingLinkInfo
import co.ab180.airbridge.internal.data.remote.response.GeneratedTrackingLinkResult
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.converter.JsonConverter
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

class GeneratedTrackingLinkResultAdapter : JsonAdapter<GeneratedTrackingLinkResult>() {
    override fun toJson(data: GeneratedTrackingLinkResult) = newJsonObject().apply {
        // The nested info is serialized by JsonParser rather than by this class, so its inner keys
        // come from the info type's own adapter.
        put(jsonKey("data"), JsonParser.toJsonObject(data.data))
    }

    override fun fromJson(json: JSONObject) = GeneratedTrackingLinkResult(
        data = json.optJSONObject(jsonKey("data"))?.let {
            JsonParser.findAdapterEntry(GeneratedTrackingLinkInfo::class.java)?.adapter?.fromJson(it)
                // The safe cast makes a wrong result type end the same way as a missing adapter,
                // with IllegalAccessException instead of a ClassCastException.
                as? GeneratedTrackingLinkInfo ?: throw IllegalAccessException()
        } ?: run {
            // Without a "data" object, the info is parsed from an empty JSON object
            val type: KClass<*> = GeneratedTrackingLinkInfo::class
            when (type) {
                Map::class -> JsonConverter.toMap(JSONObject("{}")) as GeneratedTrackingLinkInfo
                List::class -> JsonConverter.toList(JSONArray("{}")) as? GeneratedTrackingLinkInfo
                    ?: throw IllegalAccessException()
                else -> JsonParser.findAdapterEntry(GeneratedTrackingLinkInfo::class.java)?.adapter
                    ?.fromJson(JSONObject("{}")) as? GeneratedTrackingLinkInfo ?: throw IllegalAccessException()
            }
        },
    )
}
