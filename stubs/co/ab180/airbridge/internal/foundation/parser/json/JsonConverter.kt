// Stand-in for the JSON-to-collection converter of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves. Nested objects become maps, nested arrays lists and JSON null
// becomes null. The ...CheckingList forms also accept a value that is itself held as a List or Map
// (not as JSONArray / JSONObject) and convert its elements the same way.
package co.ab180.airbridge.internal.foundation.parser.json

import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {
    fun toMap(json: JSONObject): Map<String, Any?> = convertObject(json, checkList = false)

    fun toList(json: JSONArray): List<Any?> = convertArray(json, checkList = false)

    fun toMapCheckingList(json: JSONObject): Map<String, Any?> = convertObject(json, checkList = true)

    fun toListCheckingList(json: JSONArray): List<Any?> = convertArray(json, checkList = true)

    private fun convertObject(json: JSONObject, checkList: Boolean): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) {
            map[key] = convertValue(json.opt(key), checkList)
        }
        return map
    }

    private fun convertArray(json: JSONArray, checkList: Boolean): List<Any?> =
        (0 until json.length()).map { convertValue(json.opt(it), checkList) }

    private fun convertValue(value: Any?, checkList: Boolean): Any? = when {
        value == null || value == JSONObject.NULL -> null
        value is JSONObject -> convertObject(value, checkList)
        value is JSONArray -> convertArray(value, checkList)
        checkList && value is List<*> -> value.map { convertValue(it, true) }
        checkList && value is Map<*, *> -> value.entries.associate { it.key.toString() to convertValue(it.value, true) }
        else -> value
    }
}
