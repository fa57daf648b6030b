/*
 * The same index-to-item adapter, except the function must return a non-null result.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

internal class ItemKeyLambda(
    private val block: (BottomSheetContent) -> Any,
    private val items: List<BottomSheetContent>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = block(items[index])
}
