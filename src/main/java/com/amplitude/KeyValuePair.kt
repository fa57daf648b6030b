/*
 * A name and value pair, used here for query parameters.
 */
package com.amplitude

internal class KeyValuePair(val key: String, val value: String)
