/*
 * Adapts a view model's navigateToConcernDepth2 into a one-argument callback taking a
 * FilterCategoryUiModel, bound to the given receiver; arity 1 matches that single parameter.
 */
package com.pritalix.android.ui.filter

import app.filter4.FilterCategoryUiModel

// Method reference wrapper for FilterBottomSheetViewModel.navigateToConcernDepth2.
internal class NavigateToConcernDepthReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "navigateToConcernDepth2",
    "navigateToConcernDepth2(Lcom/pritalix/android/ui/filter/model/FilterCategoryUiModel;)V",
    0
), (FilterCategoryUiModel) -> Unit {
    /**
     * Passes the category straight through to the bound view model.
     */
    override fun invoke(p0: FilterCategoryUiModel) {
        (receiver as FilterBottomSheetViewModel).navigateToConcernDepth2(p0)
    }
}
