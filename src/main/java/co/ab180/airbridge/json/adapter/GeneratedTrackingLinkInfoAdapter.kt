package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.response.GeneratedTrackingLinkInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class GeneratedTrackingLinkInfoAdapter : JsonAdapter<GeneratedTrackingLinkInfo>() {
    override fun toJson(data: GeneratedTrackingLinkInfo) = newJsonObject().apply {
        put(jsonKey("shortURL"), data.shortURL)
        put(jsonKey("qrcodeURL"), data.qrcodeURL)
    }

    /**
     * Unlike the lenient referrer adapters, getString requires both keys and throws JSONException
     * when either is absent.
     */
    override fun fromJson(json: JSONObject) = GeneratedTrackingLinkInfo(
        shortURL = json.getString(jsonKey("shortURL")),
        qrcodeURL = json.getString(jsonKey("qrcodeURL")),
    )
}
