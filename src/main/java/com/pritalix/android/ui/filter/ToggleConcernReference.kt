/*
 * Adapts a view model's toggleConcern into a one-argument callback taking a String, bound to the
 * given receiver; arity 1 matches that parameter.
 */
package com.pritalix.android.ui.filter

// Method reference wrapper for FilterBottomSheetViewModel.toggleConcern.
internal class ToggleConcernReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "toggleConcern",
    "toggleConcern(Ljava/lang/String;)V",
    0
), (String) -> Unit {
    /**
     * Hands the string to toggleConcern unchanged.
     */
    override fun invoke(p0: String) {
        (receiver as FilterBottomSheetViewModel).toggleConcern(p0)
    }
}
