// Stand-in for the JSON-to-collection converter of the Airbridge SDK (io.airbridge:sdk-android)
// under the package some of the project's Airbridge files import; it converts like
// co.ab180.airbridge.internal.foundation.parser.json.JsonConverter.
package co.ab180.airbridge.internal.foundation.parser.util

import org.json.JSONArray
import org.json.JSONObject
import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter as Converter

object JsonConverter {
    fun toMap(json: JSONObject): Map<String, Any?> = Converter.toMap(json)

    fun toList(json: JSONArray): List<Any?> = Converter.toList(json)
}
