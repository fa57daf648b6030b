/*
 * Wraps selecting the view model's first category, with sub-category selection enabled, in a
 * parameterless action.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

private fun SelectFirstCategoryAction(
    viewModel: EventSurgeryComposeViewModel
) = {
    viewModel.selectFirstCategory(isSubCategorySelect = true)
}
