/*
 * Supplies a key function that maps every item, including null, to null.
 */
package com.ixverel.beautyplastic.compose.component.item

private data object DefaultItemKey: (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
