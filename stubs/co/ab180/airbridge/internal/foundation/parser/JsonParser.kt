// Stand-in for the model JSON parser of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. It finds the adapter a model class names with @RuleWith (through the
// project's JsonParser2 and its ParseInfo cache) and writes models to JSON objects.
package co.ab180.airbridge.internal.foundation.parser

import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal object JsonParser {
    /** The adapter of one model class; decoder is the same adapter, read side. */
    class AdapterEntry(val adapter: JsonAdapter<Any>) {
        val decoder: JsonAdapter<Any> get() = adapter
    }

    /** A null model gives null, which put() leaves out of the object. */
    fun toJsonObject(obj: Any?): JSONObject? = obj?.let { JsonParser2.toJsonObject(it) }

    fun getOrCreateParseInfo(clazz: Class<*>): ParseInfo? = JsonParser2.findClassParseInfo(clazz)

    fun findAdapterEntry(clazz: Class<*>): AdapterEntry? = getOrCreateParseInfo(clazz)?.let { AdapterEntry(it.parser) }

    fun getAdapter(clazz: Class<*>): AdapterEntry? = findAdapterEntry(clazz)

    fun getConverter(parser: JsonParser, clazz: Class<*>): AdapterEntry? = parser.findAdapterEntry(clazz)
}
