package app.ui

import okhttp3.RequestBody

/**
 * The collection helpers of CollectionUtils.kt in the call form Object.method(...) that most
 * callers use.
 */
object CollectionUtils {
    fun <T> toArrayList(list: List<T>): ArrayList<T> = ArrayList(list)

    /** Empties [target] and refills it with [list]. */
    fun <T> replaceAll(target: MutableList<T>, list: List<T>) {
        target.clear()
        target.addAll(list)
    }

    /** A new map without the entries whose value is null, in the source order. */
    @Suppress("UNCHECKED_CAST")
    fun <K, V : Any> removeNullValues(map: Map<K, V?>): Map<K, V> =
        LinkedHashMap(map.filterValues { it != null }) as Map<K, V>

    fun <K, V : Any> filterNotNullValues(map: Map<K, V?>): Map<K, V> = removeNullValues(map)

    /** A JSON body of the pairs, or null when they can't be converted. */
    fun toRequestBody(vararg pairs: Pair<String, Any?>): RequestBody? = requestBodyOf(*pairs)
}
