/*
 * Adapts one view model's navigateConcernBack into a no-argument () -> Unit callback bound to that
 * receiver.
 */
package com.pritalix.android.ui.filter

// Method reference wrapper for FilterBottomSheetViewModel.navigateConcernBack.
internal class NavigateConcernBackReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "navigateConcernBack",
    "navigateConcernBack()V",
    0
), () -> Unit {
    /**
     * Arity 0 above matches this parameterless invoke; the cast fails on a receiver that is not
     * the view model.
     */
    override fun invoke() {
        (receiver as FilterBottomSheetViewModel).navigateConcernBack()
    }
}
