/*
 * Wraps a per-item key selector as an index function, so index 2 returns keySelector(items[2]).
 */
package com.ixverel.beautyplastic.compose.component.item

private class ItemKeyFunction(
    private val keySelector: (Any) -> Any,
    private val items: List<Any>,
): (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])
}
