/*
 * Serializes a ReportChunk as a single logs array of ReportPiece entries. Writing hands the list
 * to JsonListWriter. Reading walks the array and decodes each object entry with the ReportPiece
 * adapter registered in JsonParser.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonListWriter
import co.ab180.airbridge.internal.data.remote.body.ReportChunk
import co.ab180.airbridge.internal.data.remote.body.ReportPiece
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONArray
import org.json.JSONObject

class ReportChunkSerializer : JsonAdapter<ReportChunk>() {
    override fun toJson(chunk: ReportChunk): JSONObject {
        return createJsonObject().apply {
            put(jsonKey("logs"), JsonListWriter.toJsonArray(chunk.logs))
        }
    }

    override fun fromJson(obj: JSONObject): ReportChunk {
        // A missing logs key or a non-array value yields an empty list. For example, an array of
        // [object, 5, object] decodes to two pieces. A missing ReportPiece adapter still throws
        // IllegalAccessException.
        return ReportChunk(logs = obj.opt(jsonKey("logs"))?.let { it as? JSONArray }?.let { arr ->
            // Entries that are not JSON objects are skipped
            (0 until arr.length()).mapNotNull { index ->
                (arr.get(index) as? JSONObject)?.let {
                    JsonParser.getConverter(JsonParser, ReportPiece::class.java)?.adapter?.fromJson(it) as? ReportPiece
                        ?: throw IllegalAccessException()
                }
            }
        } ?: listOf())
    }
}
