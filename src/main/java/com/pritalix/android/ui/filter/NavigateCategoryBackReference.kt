/*
 * Adapts one view model's navigateCategoryBack into a no-argument () -> Unit callback bound to
 * that receiver.
 */
package com.pritalix.android.ui.filter

// Method reference wrapper for FilterBottomSheetViewModel.navigateCategoryBack.
internal class NavigateCategoryBackReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "navigateCategoryBack",
    "navigateCategoryBack()V",
    0
), () -> Unit {
    /**
     * Receiver is typed Any, so a receiver of the wrong type fails here with ClassCastException,
     * not at construction.
     */
    override fun invoke() {
        (receiver as FilterBottomSheetViewModel).navigateCategoryBack()
    }
}
