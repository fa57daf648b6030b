/*
 * Defines a private mapper that turns a map entry into a key-value pair. It returns null for null
 * values, empty strings and empty lists; any other value passes.
 */
package com.ixverel.beautyplastic.user_tracking

private val filterNotEmptyOrNull: (MutableMap.MutableEntry<String, Any?>) -> Pair<String, Any>? = {
    val value = it.value
    val isNotNullOrEmpty = when (value) {
        is String -> value.isNotEmpty()
        is List<*> -> value.isNotEmpty()
        else -> true
    }

    if (value != null && isNotNullOrEmpty) {
        it.key to value
    } else {
        null
    }
}
