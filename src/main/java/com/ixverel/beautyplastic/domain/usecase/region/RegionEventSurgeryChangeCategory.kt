/*
 * Wraps three mutable Dp states so changeSurgeryCurrentCategoryState can later run as a
 * no-argument callback that mutates those shared states.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class RegionEventSurgeryChangeCategory(
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>
) : () -> Unit {

    override fun invoke() {
        changeSurgeryCurrentCategoryState(firstDp, secondDp, thirdDp)
    }

}
