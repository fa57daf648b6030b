/*
 * Handles a tap on a surgery category shortcut by position and opens the sub-category surgery
 * events screen through RedirectHelper, passing the filters, the region and the origin flag from
 * the UI state. If the tapped item's parent is the current category, the item itself is passed.
 * Otherwise the enclosing top-level category is looked up in subCategories. Only the second path
 * sends a shortcut-click tracking event.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context

import androidx.compose.runtime.State

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

class RegionEventSurgeryShortcutClick(
    private val categories: List<FavoriteCategory>,
    private val context: Context,
    private val filterDataList: List<FilterDataV6>,
    private val model: RegionEventSurgeryComposeViewModel,
    private val subCategories: List<FavoriteCategory>,
    private val state: State<EventUiState>
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // categories[position] throws for a position outside the list, and the same index is read
        // again in each branch below.
        val parentId =
            categories[position]?.parentId
        // Example: an item with parentId 7 while the current category id is 7 takes this branch. A
        // null parentId always goes to the else branch, even when there is no current category.
        if (parentId == state.value.pageCategory.currentCategory?.id &&
            categories[position]?.parentId!=null) {
            RedirectHelper.goSubCategorySurgeryEvents(
                context = context,
                category = categories[position],
                selectSubCategoryId = state.value.pageCategory.currentCategory?.id,
                filterDataList = filterDataList,
                visitPlaceId = state.value.pageState.region,
                subCategories = model.subCategoriesEventActivity,
                isFromMain = state.value.pageState.isFromMain
            )
        } else {
            // Find the top-level category holding the sub-category that is the selected item's parent
            var firstCategory: FavoriteCategory? = null
            var subCategory: FavoriteCategory? = null
            for (category in subCategories) {
                val found =
                    category.subCategories?.firstOrNull { it?.id == categories[position]?.parentId }
                // The loop has no break, so when several top-level categories match, the last one
                // wins. With no match, both stay null and the redirect still runs.
                if (found != null) {
                    firstCategory = category
                    subCategory = found
                }
            }
            RedirectHelper.goSubCategorySurgeryEvents(
                context = context,
                category = firstCategory,
                selectCategoryId = categories[position]?.id,
                selectSubCategoryId = subCategory?.id,
                filterDataList = filterDataList,
                visitPlaceId = state.value.pageState.region,
                subCategories = model.subCategoriesEventActivity,
                isFromMain = state.value.pageState.isFromMain
            )
            // Sent after the redirect call, and only on this branch.
            EventTracker.shared.sendClickCategoryShortcut(
                beautyServiceType = AppServiceType.Type.SURGERY,
                categoryName = categories[position]?.name
            )
        }
    }

}
