/*
 * Small collection helpers: drop null map values, find the first element of a given type that
 * meets a condition, compare two lists element by element in order, and replace an ArrayList's
 * contents in place.
 */
package com.ixverel.beautyplastic.extension

fun <T, R> Map<T, R?>.filterNotNull(): Map<T, R> {
    return filterValues { it != null }.mapValues { it.value!! }
}

inline fun <reified R> List<*>.findIsInstance(additionalCondition: (R) -> Boolean = { _ -> true }): R? {
    return this.firstOrNull { it is R && additionalCondition(it) } as? R
}

inline fun <reified T> List<T>.isContentEquals(compare: List<T>): Boolean {
    if (this.size != compare.size) {
        return false
    }
    return this.toTypedArray() contentEquals compare.toTypedArray()
}

fun <T> ArrayList<T>.refresh(list: List<T>) {
    this.clear()
    this.addAll(list)
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    return this.toMutableList() as ArrayList<T>
}
