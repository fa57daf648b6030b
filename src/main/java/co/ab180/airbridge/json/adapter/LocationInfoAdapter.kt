package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.LocationInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.cache.json.JsonFieldReader
import org.json.JSONObject

class LocationInfoAdapter : JsonAdapter<LocationInfo>() {
    override fun toJson(data: LocationInfo) = newJsonObject().apply {
        put(jsonKey("latitude"), data.latitude)
        put(jsonKey("longitude"), data.longitude)
        put(jsonKey("altitude"), data.altitude)
        put(jsonKey("speed"), data.speed)
    }

    /**
     * Missing or non-numeric coordinates read as 0.0 through the explicit optDouble fallback, so
     * an empty object gives all three coordinates 0.0. Speed is the only field read through
     * JsonFieldReader.readFloat.
     */
    override fun fromJson(json: JSONObject) = LocationInfo(
        latitude = json.optDouble(jsonKey("latitude"), 0.0),
        longitude = json.optDouble(jsonKey("longitude"), 0.0),
        altitude = json.optDouble(jsonKey("altitude"), 0.0),
        speed = JsonFieldReader.readFloat(json, jsonKey("speed")),
    )
}
