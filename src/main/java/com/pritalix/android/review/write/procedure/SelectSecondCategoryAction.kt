/*
 * Callback bound to a first-level category that, when given a second-level category, passes both
 * to the view model's selectSecondCategory.
 */
package com.pritalix.android.review.write.procedure

import com.pritalix.android.data.model.FilterCategory

internal class SelectSecondCategoryAction(
    private val viewModel: ProcedureAreaSelectionViewModel,
    private val category: FilterCategory,
) : (FilterCategory) -> Unit {
    override fun invoke(second: FilterCategory) {
        viewModel.selectSecondCategory(category, second)
    }
}
