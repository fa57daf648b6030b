/*
 * Turns a list position into a content type by applying the given function to the cell at that
 * index.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell

internal class ItemsContentTypeLookup(
    private val contentType: (CategoryAdHospitalCell) -> Any?,
    private val items: List<CategoryAdHospitalCell>
) {
    /**
     * An index outside items throws.
     */
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
