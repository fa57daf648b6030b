/*
 * Converts JSON text to objects and back. Maps and lists go through JsonConverter and JsonEncoder.
 * Any other class must carry a RuleWith annotation; its adapter is built through ParseInfo and
 * cached by class name. When a class has no usable ParseInfo, encoding falls back to reflective
 * field serialization in ObjectSerializer. close empties the cache, so later calls rebuild
 * adapters.
 */
package co.ab180.airbridge.internal.foundation.parser

import android.annotation.SuppressLint
import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter
import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import java.io.Closeable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Json 형식의 String을 Airbridge의 객체로 변경하는 class
 */
internal object JsonParser2 : Closeable {

    /**
     * Keyed by class name. A class whose ParseInfo construction throws is never stored, so it is
     * rebuilt on each lookup.
     */
    private val parseInfoCache: MutableMap<String, ParseInfo> = mutableMapOf()

    @PublishedApi
    internal fun <T> findClassParseInfo(clazz: Class<T>): ParseInfo? {
        return try {
            val info = parseInfoCache[clazz.name] ?: ParseInfo(clazz).also {
                parseInfoCache[clazz.name] = it
            }
            info
        } catch (e: Exception) {
            // Failures are printed and reported as null, so each caller either falls back or
            // throws.
            println("findClassParseInfo exception : $e. clazzName: ${clazz.name}")
            null
        }
    }

    /**
     * Json Format의 String을 T 타입으로 변경함
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    inline fun <reified T : Any> parse(data: String, checkList: Boolean = false): T {
        // Dispatch compares the exact reified KClass. Map::class matches only when T is declared
        // as Map itself, so a type argument such as HashMap goes to the else branch.
        return when (T::class) {
            Map::class -> {
                JSONObject(data).let { jsonObject ->
                    if (checkList) JsonConverter.toMapCheckingList(jsonObject) else JsonConverter.toMap(jsonObject)
                } as T

            }
            // Unlike the Map branch, this result is cast with as?, so a failed cast ends in
            // IllegalAccessException.
            List::class -> {
                JSONArray(data).let { jsonArray ->
                    if (checkList) {
                        JsonConverter.toListCheckingList(jsonArray)
                    } else {
                        JsonConverter.toList(jsonArray)
                    }
                } as? T ?: throw IllegalAccessException()
            }
            else -> {
                val jsonObject = JSONObject(data)
                // Requires a RuleWith adapter for T. A missing adapter, or a decode result of
                // another type, ends in IllegalAccessException.
                findClassParseInfo(T::class.java)?.parser?.decode(jsonObject) as? T ?: throw IllegalAccessException()
            }
        }
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    inline fun <reified T : Any> parseObject(jsonObject: JSONObject): T {
        return findClassParseInfo(T::class.java)?.parser?.decode(jsonObject) as? T
            ?: throw IllegalAccessException()
    }

    /**
     * T 타입의 객체를 Json 형식의 String으로 변환하는 것
     *
     * T가 Map, List 타입인 경우 대응하는 클래스로 변견하고
     * 그렇지 않은 경우 T 타입에 대응하는 클래스의 인스턴스를 형태를 변형함
     */
    @SuppressLint("Recycle")
    @Throws(IllegalAccessException::class, JSONException::class)
    inline fun <reified T : Any> toJson(obj: T): String {
        return when (T::class) {
            Map::class -> JsonEncoder.fromMap(obj as Map<*, *>).toString()
            List::class -> JsonEncoder.fromList(obj as List<*>).toString()
            else -> toJsonObject(obj).toString()
        }
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    fun <T : Any> toJsonObject(obj: T): JSONObject {
        // Looks up the runtime class, not the declared type. Without an adapter, fields are
        // serialized reflectively, and ObjectSerializer.toMap throws for numbers, text, non-map
        // containers and enums.
        return findClassParseInfo(obj::class.java)?.parser?.encode(obj) ?: JsonEncoder.fromMap(ObjectSerializer.toMap(obj))
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    fun <T : Any> toJsonObjectOrNull(obj: T?): JSONObject? {
        return obj?.let { toJsonObject(it) }
    }

    override fun close() {
        parseInfoCache.clear()
    }
}
