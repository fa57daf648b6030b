/*
 * Invoking this no-argument action forwards the stored category model, not its id, to onClick.
 */
package com.pritalix.android.ui.filter.tab

import app.filter4.FilterCategoryUiModel

internal class CategoryItemTapAction(
    private val onClick: (FilterCategoryUiModel) -> Unit,
    private val category: FilterCategoryUiModel,
) : () -> Unit {
    override operator fun invoke() {
        onClick(category)
    }
}
