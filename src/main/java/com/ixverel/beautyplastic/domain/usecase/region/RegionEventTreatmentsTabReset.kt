/*
 * Bundles the three Dp states into a no-argument callback that passes all three to the category
 * state change function each time it runs.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class RegionEventTreatmentsTabReset(
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>,
) : () -> Unit {
    override fun invoke() {
        `RegionEventTreatmentsScreen$changeCurrentCategoryState$34`(firstDp, secondDp, thirdDp)
    }
}
