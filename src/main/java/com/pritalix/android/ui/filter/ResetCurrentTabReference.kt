/*
 * Adapts a view model's resetCurrentTab into a () -> Unit callback bound to the receiver passed at
 * construction.
 */
package com.pritalix.android.ui.filter

// Method reference wrapper for FilterBottomSheetViewModel.resetCurrentTab.
internal class ResetCurrentTabReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "resetCurrentTab",
    "resetCurrentTab()V",
    0
), () -> Unit {
    /**
     * Each call reaches the same bound view model instance.
     */
    override fun invoke() {
        (receiver as FilterBottomSheetViewModel).resetCurrentTab()
    }
}
