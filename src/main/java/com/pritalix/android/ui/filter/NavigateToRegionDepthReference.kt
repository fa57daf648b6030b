/*
 * Adapts a view model's navigateToRegionDepth2 into a one-argument callback taking a
 * RegionUiModel, bound to the given receiver.
 */
package com.pritalix.android.ui.filter

import model.RegionUiModel

// Method reference wrapper for FilterBottomSheetViewModel.navigateToRegionDepth2.
internal class NavigateToRegionDepthReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    FilterBottomSheetViewModel::class.java,
    "navigateToRegionDepth2",
    "navigateToRegionDepth2(Lcom/pritalix/android/ui/filter/model/RegionUiModel;)V",
    0
), (RegionUiModel) -> Unit {
    /**
     * Forwards the region unchanged; a receiver that is not FilterBottomSheetViewModel throws
     * ClassCastException here.
     */
    override fun invoke(p0: RegionUiModel) {
        (receiver as FilterBottomSheetViewModel).navigateToRegionDepth2(p0)
    }
}
