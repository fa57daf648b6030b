/*
 * Maps a DeferredDeeplinkPriorityItem to a JSON object and back, storing app name, encrypted click
 * timestamp and generated UUID, and fromJson reads all three through JsonFieldReader.readString.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.internal.data.remote.model.DeferredDeeplinkPriorityItem
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class DeferredDeeplinkPriorityItemSerializer : JsonAdapter<DeferredDeeplinkPriorityItem>() {

    override fun toJson(item: DeferredDeeplinkPriorityItem): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("appName"), item.appName)

            // A null value is written as JSONObject.NULL so the key stays present with an explicit
            // null; passing plain null to put would remove the key instead.
            put(jsonKey("encryptedClickTimestamp"), item.encryptedClickTimestamp ?: JSONObject.NULL)

            put(jsonKey("airbridgeGeneratedUUID"), item.airbridgeGeneratedUUID ?: JSONObject.NULL)

        }
    }

    override fun fromJson(jsonObject: JSONObject): DeferredDeeplinkPriorityItem {
        return DeferredDeeplinkPriorityItem(
            appName = JsonFieldReader.readString(jsonObject, jsonKey("appName")),
            encryptedClickTimestamp = JsonFieldReader.readString(jsonObject, jsonKey("encryptedClickTimestamp")),
            airbridgeGeneratedUUID = JsonFieldReader.readString(jsonObject, jsonKey("airbridgeGeneratedUUID"))
        )
    }
}
