/*
 * Turns a per-item function into a per-index one by looking items up in the held list.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal class ItemContentTypeLambda(
    private val block: (BottomSheetContent) -> Any?,
    private val items: List<BottomSheetContent>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
