/*
 * Turns a tab index into a call to selectCategoriesTab with the model and context, passing a new
 * EventTreatmentsCategoryChangeAction built for the same index and the shared tab and Dp states.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 카테고리 탭 선택 액션 - [selectCategoriesTab] 에 categoryIndex 를 바인딩 */
internal class EventTreatmentsTabSelectAction(
    private val categoryTabState: MutableIntState,
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>,
    private val model: EventTreatmentsComposeViewModel,
    private val context: Context,
) : (Int) -> Unit {
    /**
     * A fresh change action is created on every invoke with tabIndex as its categoryIndex.
     * Building it changes nothing, so it acts only if selectCategoriesTab invokes it.
     */
    override fun invoke(tabIndex: Int) = selectCategoriesTab(
        model,
        context,
        tabIndex,
        EventTreatmentsCategoryChangeAction(
            tabIndex,
            categoryTabState,
            firstDp,
            secondDp,
            thirdDp
        )
    )
}
