// Stand-in for the JSON adapter base of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. The project's adapters under co.ab180.airbridge.json.adapter extend it:
// they write a model with toJson and read it back with fromJson, naming each key through jsonKey /
// fieldName, which applies the renames a model declares with @FieldName.
package co.ab180.airbridge.internal.foundation.parser.adapter

import org.json.JSONObject

abstract class JsonAdapter<T> {
    private var fieldNames: Map<String, String> = emptyMap()

    abstract fun toJson(data: T): JSONObject

    abstract fun fromJson(json: JSONObject): T

    fun encode(data: T): JSONObject = toJson(data)

    fun decode(json: JSONObject): T = fromJson(json)

    /** Renames from property name to JSON key, as read from a model's @FieldName fields. */
    fun applyFieldNames(names: Map<String, String>) {
        fieldNames = names.toMap()
    }

    protected fun jsonKey(name: String): String = fieldNames[name] ?: name

    protected fun fieldName(name: String): String = jsonKey(name)

    protected fun createJsonObject(): JSONObject = JSONObject()

    protected fun newJsonObject(): JSONObject = JSONObject()
}
