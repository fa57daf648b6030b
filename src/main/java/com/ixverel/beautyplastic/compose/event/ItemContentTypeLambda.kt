/*
 * Maps a lazy list index to the content type that key returns for that item.
 */
package com.ixverel.beautyplastic.compose.event

class ItemContentTypeLambda(
    private val key: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside list throws.
     */
    override fun invoke(value: Int) = key.invoke(list[value])
}
