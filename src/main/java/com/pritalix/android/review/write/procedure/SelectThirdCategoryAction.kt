/*
 * Callback holding only the view model, while the caller supplies the first, second and third
 * categories, which are passed in that order to selectThirdCategory.
 */
package com.pritalix.android.review.write.procedure

import com.pritalix.android.data.model.FilterCategory

internal class SelectThirdCategoryAction(
    private val viewModel: ProcedureAreaSelectionViewModel,
) : (FilterCategory, FilterCategory, FilterCategory) -> Unit {
    override fun invoke(
        first: FilterCategory,
        second: FilterCategory,
        third: FilterCategory,
    ) {
        viewModel.selectThirdCategory(first, second, third)
    }
}
