/*
 * Both functions return read-only views. The set is copied first, but the map is wrapped directly,
 * so later changes to the source map still show through.
 */
package app.util.collections

import java.util.Collections

internal fun <T> toUnmodifiableSet(set: Set<T>): Set<T> = Collections.unmodifiableSet(set.toSet())

internal fun <K, V> toUnmodifiableMap(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(map)
