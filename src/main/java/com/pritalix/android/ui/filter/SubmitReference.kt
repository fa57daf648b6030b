/*
 * Adapts a view model's submit into a () -> Unit callback bound to the given receiver.
 */
package com.pritalix.android.ui.filter

// Method reference wrapper for FilterBottomSheetViewModel.submit.
internal class SubmitReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "submit",
    "submit()V",
    0
), () -> Unit {
    /**
     * The receiver is held as Any and cast again on every call.
     */
    override fun invoke() {
        (receiver as FilterBottomSheetViewModel).submit()
    }
}
