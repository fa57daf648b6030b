/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.pritalix.android.review.write.procedure

internal class ItemKeyWrapper<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
