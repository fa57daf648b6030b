/*
 * Turns a list position into a key by passing the cell at that position to the given function.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell

internal class ItemsKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<CategoryAdHospitalCell>
) {
    /**
     * An index outside items throws.
     */
    operator fun invoke(index: Int): Any = key(items[index])
}
