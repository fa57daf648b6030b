/*
 * Wraps the three Dp states as a no-argument callback. Because it is a () -> Unit,
 * CategorySelectionHandler can pass it straight to selectCategoriesTab.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class CategoryStateChangeAction(
    private val firstState: MutableState<Dp>,
    private val secondState: MutableState<Dp>,
    private val thirdState: MutableState<Dp>
) : () -> Unit {
    override fun invoke() {
        changeCurrentCategoryState(
            firstState,
            secondState,
            thirdState
        )
    }
}
