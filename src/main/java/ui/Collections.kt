package ui

/**
 * Replaces this list's contents with [items] (clear, then add all). Passing this same list leaves
 * it empty, because it is cleared before the copy.
 */
fun <T> MutableList<T>.replaceWith(items: List<T>) {
    clear()
    addAll(items)
}
