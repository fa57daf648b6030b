/*
 * Creates the tab-selection callback for the surgery event screen. Each selection passes the
 * chosen index to eventSurgeryScreenSelectCategoriesTab, along with a deferred callback that
 * updates the index and the three Dp states.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

/**
 * The state update is wrapped in a lambda instead of running directly, so
 * eventSurgeryScreenSelectCategoriesTab decides when and whether it runs.
 */
private fun CategoryTabSelectHandler(
    indexState: MutableIntState,
    firstDpState: MutableState<Dp>,
    secondDpState: MutableState<Dp>,
    thirdDpState: MutableState<Dp>,
    viewModel: EventSurgeryComposeViewModel,
    context: Context
): (Int) -> Unit = { index ->
    val callback = {
        eventSurgeryScreenChangeCurrentCategoryState(
            indexState = indexState,
            firstDpState = firstDpState,
            secondDpState = secondDpState,
            thirdDpState = thirdDpState,
            index = index
        )
    }
    eventSurgeryScreenSelectCategoriesTab(
        viewModel = viewModel,
        context = context,
        categoryIndex = index,
        callback = callback
    )
}
