/*
 * Wraps a copy of a string-keyed map so that walking its entries yields one key-value pair per
 * list element, while lookups and counts still see the original entries. Only the entries view is
 * rewritten: keys, values, size, get and remove all go through private helpers straight to the
 * underlying HashMap, so a key mapped to a three-item list counts once in size but appears three
 * times in entries.
 */
package com.pritalix.data.network.util

import java.util.AbstractMap
import java.util.HashMap

class ProxyRetrofitQueryMap(m: Map<String, Any>): HashMap<String, Any>(m) {

    // List 값은 항목마다 별도의 엔트리로 펼쳐서 반환합니다. (null 항목은 제외)
    private fun flattenEntries(): MutableSet<MutableMap.MutableEntry<String, Any>> {
        // Entries are equal by key and value, so a list that repeats an item yields that pair only
        // once.
        val result = mutableSetOf<MutableMap.MutableEntry<String, Any>>()
        for ((key, value) in super.entries) {
            // An empty or all-null list leaves its key out of the entries view entirely, though
            // containsKey still reports it.
            if (value is List<*>) {
                for (item in value) {
                    if (item != null) {
                        result.add(AbstractMap.SimpleEntry(key, item))
                    }
                }
            } else {
                result.add(AbstractMap.SimpleEntry(key, value))
            }
        }
        return result
    }

    /**
     * Rebuilt on every read as a new set, so changes made to the returned set never reach the map.
     */
    private val _entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = flattenEntries()

    private fun containsStringKey(key: String): Boolean {
        return super.containsKey(key)
    }

    private fun getByKey(key: String): Any? {
        return super.get(key)
    }

    @JvmName("getKeysOfMap")
    private fun getKeys(): MutableSet<String> {
        return super.keys
    }

    private fun getOrDefaultKey(key: String, defaultValue: Any): Any {
        return super.getOrDefault(key, defaultValue)
    }

    @JvmName("getSizeOfMap")
    private fun getSize(): Int {
        return super.size
    }

    @JvmName("getValuesOfMap")
    private fun getValues(): MutableCollection<Any> {
        return super.values
    }

    private fun removeKey(key: String): Any? {
        return super.remove(key)
    }

    private fun removeKeyValue(key: String, value: Any): Boolean {
        return super.remove(key, value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = _entries

    
    override fun containsKey(key: String): Boolean {
        return containsStringKey(key)
    }

    override val keys: MutableSet<String>
        get() = getKeys()

    override val size: Int
        get() = getSize()

    override val values: MutableCollection<Any>
        get() = getValues()

    override fun get(key: String): Any? {
        return getByKey(key)
    }

    override fun getOrDefault(key: String, defaultValue: Any): Any {
        return getOrDefaultKey(key, defaultValue)
    }

    override fun remove(key: String): Any? {
        return removeKey(key)
    }

    override fun remove(key: String, value: Any): Boolean {
        return removeKeyValue(key, value)
    }

}
