/*
 * Holds a timestamp and sequence for one string key, starting at 0 and 1.
 */
package com.amplitude

class KeyedCounter(
    val key: String,
) {
    var timestamp: Long = 0
    var sequence = 1
}
