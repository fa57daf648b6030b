// Stand-in for the Channel.io plugin's store values (io.channel:plugin-android), which no registry here serves.
package io.channel.plugin.android.store.state

/** One value of a store; a new value is taken only when the filter lets it replace the old one. */
class State<T>(
    private val initialValue: T,
    private val filter: ((old: T, new: T) -> Boolean)? = null,
) {
    @Volatile
    private var value: T = initialValue

    fun get(): T = value

    @Synchronized
    fun set(newValue: T) {
        if (filter == null || filter.invoke(value, newValue)) value = newValue
    }

    @Synchronized
    fun reset() {
        value = initialValue
    }
}

/** Values of a store kept by a key that each value gives. */
class MapState<K, V>(private val keyOf: (V) -> K) {
    private val values = LinkedHashMap<K, V>()

    @Synchronized
    fun get(key: K): V? = values[key]

    @Synchronized
    fun upsert(value: V) {
        values[keyOf(value)] = value
    }

    @Synchronized
    fun reset() {
        values.clear()
    }
}
