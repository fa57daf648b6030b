/*
 * Copies a parameter map and, whenever entries is read, builds a fresh set that turns each List
 * value into one entry per element under the same key.
 */
package com.pritalix.remote.impl.common

import java.util.AbstractMap
import java.util.LinkedHashSet

class RepeatingQueryMap(
    m: Map<String, Any>
) : HashMap<String, Any>(m) {

    // List 값은 요소마다 같은 키의 항목으로 펼쳐 반복 쿼리 파라미터로 보낸다 (null 요소는 제외)
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            // SimpleEntry equality compares key and value, so duplicates in one list collapse: key
            // "a" with [1, 1] gives a single a=1.
            val result = LinkedHashSet<MutableMap.MutableEntry<String, Any>>()
            for ((key, value) in super.entries) {
                if (value is List<*>) {
                    for (item in value) {
                        if (item != null) {
                            result.add(AbstractMap.SimpleEntry<String, Any>(key, item))
                        }
                    }
                    // An empty list, or one holding only nulls, adds no entry for its key.
                    continue
                }
                result.add(AbstractMap.SimpleEntry<String, Any>(key, value))
            }
            return result
        }
}
