/*
 * Binds a category to a callback taking the whole model, and passes that object rather than its id
 * when invoked.
 */
package com.pritalix.android.ui.filter.tab

import app.filter4.FilterCategoryUiModel

/**
 * 개별 카테고리 항목 클릭 동작
 */
internal class CategoryItemClickAction(
    private val onClick: (FilterCategoryUiModel) -> Unit,
    private val category: FilterCategoryUiModel,
) : () -> Unit {
    override operator fun invoke() {
        onClick(category)
    }
}
