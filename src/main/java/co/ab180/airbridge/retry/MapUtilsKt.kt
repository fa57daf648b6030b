/*
 * Copies only entries whose key is a K and whose value is a V, keeping order. Null values are
 * dropped unless V is nullable.
 */
package co.ab180.airbridge.retry

inline fun <reified K, reified V> Map<*, *>.filterNullEntries(): Map<K, V> {
  val result = LinkedHashMap<K, V>()
  for (entry in this.entries) {
    if (entry.key is K && entry.value is V) {
      result[entry.key as K] = entry.value as V
    }
  }
  return result
}
