/*
 * The renderer's icon click target uses this no-argument action to pass the stored category's id
 * to onClick.
 */
package com.pritalix.android.ui.filter.tab

import app.filter4.FilterCategoryUiModel

internal class CategoryIdTapAction(
    private val onClick: (String) -> Unit,
    private val category: FilterCategoryUiModel,
) : () -> Unit {
    override operator fun invoke() {
        onClick(category.id)
    }
}
