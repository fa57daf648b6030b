package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.cache.json.JsonMapWriter
import org.json.JSONObject

class GoalDataAdapter : JsonAdapter<GoalData>() {
    override fun toJson(data: GoalData) = newJsonObject().apply {
        put(jsonKey("category"), data.category)
        // A null attribute map skips JsonMapWriter and goes to put as null, and the same holds for
        // customAttributes on the next line.
        put(jsonKey("semanticAttributes"), data.semanticAttributes?.let { JsonMapWriter.write(it) })
        put(jsonKey("customAttributes"), data.customAttributes?.let { JsonMapWriter.write(it) })
    }

    /**
     * Every field here is read through JsonFieldReader rather than an opt call, so how missing
     * keys are handled is decided there.
     */
    override fun fromJson(json: JSONObject) = GoalData(
        category = JsonFieldReader.readString(json, jsonKey("category")),
        semanticAttributes = JsonFieldReader.readMap(json, jsonKey("semanticAttributes")),
        customAttributes = JsonFieldReader.readMap(json, jsonKey("customAttributes")),
    )
}
