/*
 * Holds a category index together with the tab state and three Dp states, and runs
 * changeCurrentCategoryState with them whenever it is invoked with no arguments.
 */
package com.ixverel.beautyplastic.fragment.event

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/** 카테고리 변경 액션 - [changeCurrentCategoryState] 에 categoryIndex 를 바인딩 */
internal class EventTreatmentsCategoryChangeAction(
    private val categoryIndex: Int,
    private val categoryTabState: MutableIntState,
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>,
) : () -> Unit {
    /**
     * The index is passed last, and every call reuses the same state holders.
     */
    override fun invoke() = changeCurrentCategoryState(
        categoryTabState,
        firstDp,
        secondDp,
        thirdDp,
        categoryIndex
    )
}
