/*
 * Handles a tap on an event ranking section header. It logs a title click with the selected mid
 * category, passes the header's contents id to updateContentsView, and then forwards the header to
 * an optional callback.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel

class EventRankingSectionHeaderClickHandler(
    private val viewModel: ActionViewModel,
    private val header: RankingSectionHeader,
    private val binder: CategoryRankingActivity.EventRankingSectionHeaderSideEffectBinder,
    private val onClick: ((Model) -> Unit)?
) : (Model) -> Unit {
    override fun invoke(model: Model) {
        // The cast assumes a CategoryRankingEventViewModel, so any other ActionViewModel throws
        // ClassCastException here.
        val state = (viewModel as CategoryRankingEventViewModel).uiState.value

        // With no selected index, -1 makes getOrNull return null, so the category name is logged
        // as null.
        val category = state.pageCategory.midCategories
            .getOrNull(
                state.pageCategory.selectedCategoryIndex ?: -1
            )
        EventTracker.shared.sendClickCategoryRaking(
            viewModel.mainCategory?.id,
            header.title,
            "이벤트",
            category?.name,
            "title",
            header.ranking,
            binder.serviceType
        )
        header.contentsId?.let {
            viewModel.updateContentsView(it)
        }
        // The header is passed on here, not the tapped model.
        onClick?.invoke(header)
    }
}
