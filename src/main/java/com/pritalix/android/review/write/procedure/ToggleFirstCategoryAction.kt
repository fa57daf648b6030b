/*
 * Callback bound to one first-level category that asks the view model to toggle it by its id.
 */
package com.pritalix.android.review.write.procedure

import com.pritalix.android.data.model.FilterCategory

internal class ToggleFirstCategoryAction(
    private val viewModel: ProcedureAreaSelectionViewModel,
    private val category: FilterCategory,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFirstCategory(category.id)
    }
}
