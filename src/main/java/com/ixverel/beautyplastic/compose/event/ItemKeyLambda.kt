/*
 * Maps a lazy list index to the result of key for the item at that index.
 */
package com.ixverel.beautyplastic.compose.event

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside list throws.
     */
    override fun invoke(value: Int) = key.invoke(list[value])
}
