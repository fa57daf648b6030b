package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.GalaxyStoreReferrerDetails
import co.ab180.airbridge.internal.data.remote.model.GoogleReferrerDetails
import co.ab180.airbridge.internal.data.remote.model.HuaweiStoreReferrerDetails
import co.ab180.airbridge.internal.data.remote.model.InstallReferrerData
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

class InstallReferrerDataAdapter : JsonAdapter<InstallReferrerData>() {
    override fun toJson(data: InstallReferrerData) = newJsonObject().apply {
        // A null store record is passed to put as null rather than serialized, and the same holds
        // for the next two stores.
        put(jsonKey("googleReferrerDetails"), data.googleReferrerDetails?.let { JsonParser.toJsonObject(it) })
        put(jsonKey("huaweiStoreReferrerDetails"), data.huaweiStoreReferrerDetails?.let { JsonParser.toJsonObject(it) })
        put(jsonKey("galaxyStoreReferrerDetails"), data.galaxyStoreReferrerDetails?.let { JsonParser.toJsonObject(it) })
    }

    /**
     * A key that is missing or not a JSON object leaves that store null. A present object with no
     * registered adapter, or whose adapter returns another type, throws IllegalAccessException and
     * aborts the whole parse.
     */
    override fun fromJson(json: JSONObject) = InstallReferrerData(
        googleReferrerDetails = json.optJSONObject(jsonKey("googleReferrerDetails"))?.let {
            JsonParser.findAdapterEntry(GoogleReferrerDetails::class.java)?.adapter?.fromJson(it)
                as? GoogleReferrerDetails ?: throw IllegalAccessException()
        },
        huaweiStoreReferrerDetails = json.optJSONObject(jsonKey("huaweiStoreReferrerDetails"))?.let {
            JsonParser.findAdapterEntry(HuaweiStoreReferrerDetails::class.java)?.adapter?.fromJson(it)
                as? HuaweiStoreReferrerDetails ?: throw IllegalAccessException()
        },
        galaxyStoreReferrerDetails = json.optJSONObject(jsonKey("galaxyStoreReferrerDetails"))?.let {
            JsonParser.findAdapterEntry(GalaxyStoreReferrerDetails::class.java)?.adapter?.fromJson(it)
                as? GalaxyStoreReferrerDetails ?: throw IllegalAccessException()
        },
    )
}
