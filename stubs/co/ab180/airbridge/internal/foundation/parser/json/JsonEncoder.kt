// Stand-in for the collection-to-JSON encoder of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves. Maps become objects, lists, sets and arrays become arrays, enums
// their name, null JSON null; any other object is written through its @RuleWith adapter or, lacking
// one, field by field (JsonParser2.toJsonObject).
package co.ab180.airbridge.internal.foundation.parser.json

import co.ab180.airbridge.internal.foundation.parser.JsonParser2
import org.json.JSONArray
import org.json.JSONObject

object JsonEncoder {
    fun fromMap(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        for ((key, value) in map) {
            if (key != null) json.put(key.toString(), encodeValue(value))
        }
        return json
    }

    fun fromList(list: List<*>): JSONArray {
        val json = JSONArray()
        for (value in list) json.put(encodeValue(value))
        return json
    }

    fun encode(map: Map<String, Any?>): JSONObject = fromMap(map)

    fun encode(list: List<Any?>): JSONArray = fromList(list)

    fun encodeMap(map: Map<*, *>): JSONObject = fromMap(map)

    fun encodeList(list: List<*>): JSONArray = fromList(list)

    private fun encodeValue(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is JSONObject, is JSONArray, is String, is Number, is Boolean -> value
        is Char, is CharSequence -> value.toString()
        is Enum<*> -> value.name
        is Map<*, *> -> fromMap(value)
        is List<*> -> fromList(value)
        is Set<*> -> fromList(value.toList())
        is Array<*> -> fromList(value.toList())
        else -> JsonParser2.toJsonObject(value)
    }
}
