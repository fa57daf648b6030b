/*
 * Runs when the more button of a horizontal section table is bound. It finds the item just before
 * the table in the view model's data list and sends a "more button" tracking event with that
 * header's title and ranking and the selected sub-category. It then records a content view if the
 * table has a contents id, and passes the more model to onBound.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel

internal class ReviewSectionTableHorizontalBindAction(
    private val viewModel: ActionViewModel,
    private val binder: CategoryRankingActivity.ReviewSectionTableHorizontalSideEffectBinder,
    private val horizontal: SectionTableHorizontal,
    private val onBound: ((Model) -> Unit)?,
    private val more: ContentMore
) : (Model) -> Unit
{
    override fun invoke(it: Model)
    {
        // Throws ClassCastException for any other view model type.
        val model = viewModel as CategoryRankingReviewRankingViewModel
        // The section header sits right before the horizontal table in the list
        val header = model.dataList.getOrNull(
            model.dataList
                .indexOfFirst {
                    // Items are matched by id, and the first match wins. No match gives -1, which
                    // dec turns into -2, so getOrNull returns null. A match at index 0 also yields
                    // null, and a match at index 3 yields the item at index 2.
                    it?.id == horizontal.id
                }
                .dec()
        )

        // If the preceding item is not a RankingSectionHeader, the event's title and ranking are
        // null.
        val contentTableHorizontal = (header as? RankingSectionHeader)
        val uiState = model.uiState.value
        // A null selected index maps to -1, so the event gets no sub-category name.
        val midCategory = uiState.pageCategory.selectedCategoryIndex
            .let { index ->
                uiState.pageCategory.midCategories.getOrNull(index ?: -1)
            }

        EventTracker.shared.sendClickCategoryRaking(
            id = model.mainCategory.id,
            itemName = contentTableHorizontal?.title,
            mainCategoryName = "시술후기",
            selectedCategoryName = midCategory?.name,
            section = "more button",
            ranking = contentTableHorizontal?.ranking,
            serviceType = binder.serviceType
        )

        horizontal.contentsId?.let { id ->
            model.updateContentsView(id)
        }

        // The more model given at construction is passed on, not the incoming argument or the
        // table.
        onBound?.invoke(more)
    }
}
