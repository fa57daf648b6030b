/*
 * Holds logging extra data as a JSON string behind setJson and getJson, with default methods that
 * build or extend it. setNavigationMap serializes a map with Gson and replaces the whole JSON; put
 * adds one key, starting a new object when no JSON exists yet. copy produces a Snapshot carrying
 * both the initial and the current JSON.
 */
package logging

import com.google.gson.GsonBuilder
import org.json.JSONObject

// Gson 을 사용하여 JSON 형식으로 변환
interface ExtraData {

    fun setJson(json: String)
    fun getJson(): String?
    fun getInitialJson(): String

    /**
     * The Snapshot keeps its own json field, so a later setJson on either object does not change
     * the other.
     */
    fun copy(): ExtraData = Snapshot(getInitialJson(), getJson())

    fun setNavigationMap(navigationSubMap: Map<String, Any?>): ExtraData {
        // With HTML escaping off, characters such as < and = stay literal instead of becoming
        // unicode escapes.
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(navigationSubMap)
        setJson(json)
        return this
    }

    fun put(key: String, data: Any?): ExtraData {
        val prev = getJson()
        if (prev == null) {
            // The first put goes through Gson, while later puts edit the parsed object through
            // JSONObject.
            return setNavigationMap(mapOf(key to data))
        } else {
            // If the stored JSON fails to parse or the put throws, the data stays unchanged; this
            // is returned either way for chaining.
            try {
                val obj = JSONObject(prev)
                obj.put(key, data)
                setJson(obj.toString())
            } catch (e: Exception) {
                // ignore
            }
            return this
        }
    }

    class Snapshot(
        private val initialJson: String,
        private var json: String?,
    ) : ExtraData {
        override fun setJson(json: String) {
            this.json = json
        }

        override fun getJson(): String? {
            return json
        }

        override fun getInitialJson(): String {
            return initialJson
        }
    }
}
