/*
 * Copies the given map into a HashMap whose entry view flattens list values into repeated entries
 * with the same key. Key lookups still return the stored value unchanged.
 */
package com.ixverel.beautyplastic.utils

import java.util.AbstractMap
import java.util.HashMap
import java.util.LinkedHashSet

class ProxyRetrofitQueryMap(
  m: Map<String, Any>
) : HashMap<String, Any>(m) {

  // List values are expanded into one entry per non-null element
  override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
    get() {
      // A new set is built on every read, so changes to it never reach the map. For example,
      // tag=[a, null, b] gives tag=a and tag=b, and an empty list gives no entry.
      val result = LinkedHashSet<MutableMap.MutableEntry<String, Any>>()
      for ((key, value) in super.entries) {
        if (value is List<*>) {
          for (item in value) {
            if (item != null) {
              result.add(AbstractMap.SimpleEntry(key, item))
            }
          }
          continue
        }
        result.add(AbstractMap.SimpleEntry(key, value))
      }
      return result
    }

  override fun containsKey(key: String): Boolean {
    return super.containsKey(key)
  }

  override fun get(key: String): Any? {
    return super.get(key)
  }

  override fun getOrDefault(key: String, defaultValue: Any): Any {
    return super.getOrDefault(key, defaultValue)
  }
}
