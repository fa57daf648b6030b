/*
 * Stores a ScreenInfo's width, height and density as integers in a JSON object and reads them
 * back.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.ScreenInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class ScreenInfoSerializer : JsonAdapter<ScreenInfo>() {

    override fun toJson(info: ScreenInfo): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("width"), info.width)

            put(jsonKey("height"), info.height)

            put(jsonKey("density"), info.density)

        }
    }

    override fun fromJson(jsonObject: JSONObject): ScreenInfo {
        // optInt turns a missing or non-numeric value into 0, so an empty object yields a 0 by 0
        // screen with density 0.
        return ScreenInfo(
            width = jsonObject.optInt(jsonKey("width")),
            height = jsonObject.optInt(jsonKey("height")),
            density = jsonObject.optInt(jsonKey("density")),
        )
    }
}
