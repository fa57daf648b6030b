/*
 * A private mapper turns a map entry into a pair, or into null when the value is null, an empty
 * string or an empty list.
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
