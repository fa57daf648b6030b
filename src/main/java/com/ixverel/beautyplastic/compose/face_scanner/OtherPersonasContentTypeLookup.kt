/*
 * Turns a per-item content-type function into an index-based one. The argument is cast to Number,
 * truncated to Int, and then used to fetch the item.
 */
package com.ixverel.beautyplastic.compose.face_scanner

private class OtherPersonasContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = (p1 as Number).toInt().let { i ->
        contentType(items[i])
    }
}
