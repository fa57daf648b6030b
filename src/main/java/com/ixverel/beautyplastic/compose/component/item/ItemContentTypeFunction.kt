/*
 * Turns a per-item content-type selector into an index lookup: index i yields
 * contentTypeSelector(items[i]).
 */
package com.ixverel.beautyplastic.compose.component.item

private class ItemContentTypeFunction(
    private val contentTypeSelector: (Any) -> Any?,
    private val items: List<Any>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeSelector(items[index])
}
