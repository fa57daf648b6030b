/*
 * Converts ReportPiece, a log level plus a nested LogData, to and from JSON. The nested data is
 * written with JsonParser.toJsonObject. It is read back with the LogData adapter from JsonParser,
 * with a default built when the data key is absent.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.body.LogData
import co.ab180.airbridge.internal.data.remote.body.ReportPiece
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import co.ab180.airbridge.internal.foundation.parser.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

class ReportPieceSerializer : JsonAdapter<ReportPiece>() {
    override fun toJson(piece: ReportPiece): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("logLevel"), piece.logLevel)
            put(jsonKey("data"), JsonParser.toJsonObject(piece.data))
        }
    }

    override fun fromJson(obj: JSONObject): ReportPiece {
        // logLevel is read with getString, so a missing key throws JSONException and the whole
        // piece fails to decode. The data field instead falls back to a default. getString also
        // turns a non-string value such as 3 into "3".
        return ReportPiece(logLevel = obj.getString(jsonKey("logLevel")),
                           data = obj.optJSONObject(jsonKey("data"))?.let {
                               JsonParser.getConverter(JsonParser, LogData::class.java)?.adapter?.fromJson(it) as? LogData
                                   ?: throw IllegalAccessException()
                           } ?: run {
                               // Missing value: fall back to an instance built from an empty JSON value
                               val type: KClass<*> = LogData::class
                               // type is fixed to LogData::class, so the LogData adapter decodes
                               // an empty object. The resulting fields follow that adapter's
                               // handling of absent keys. With an adapter like LogDataSerializer,
                               // that means empty strings, a 0 timestamp and default nested infos.
                               when (type) {
                                   Map::class -> JsonUtils.toMap(JSONObject("{}")) as LogData
                                   List::class -> JsonUtils.toList(JSONArray("{}")) as? LogData
                                       ?: throw IllegalAccessException()
                                   else -> JsonParser.getConverter(JsonParser, LogData::class.java)?.adapter?.fromJson(JSONObject("{}")) as? LogData
                                       ?: throw IllegalAccessException()
                               }
                           })
    }
}
