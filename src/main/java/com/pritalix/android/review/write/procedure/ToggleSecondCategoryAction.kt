/*
 * Callback that passes a given second-level category id to the view model's toggle.
 */
package com.pritalix.android.review.write.procedure

internal class ToggleSecondCategoryAction(
    private val viewModel: ProcedureAreaSelectionViewModel,
) : (String) -> Unit {
    override fun invoke(secondId: String) {
        viewModel.toggleSecondCategory(secondId)
    }
}
