/*
 * Handles a tap on a category shortcut, given its index, and opens the sub-category treatment
 * events screen through RedirectHelper. If the tapped category's parent is the currently selected
 * category, it is sent with the current category as parent. Otherwise the code searches
 * allCategories for the top-level category that holds the tapped category's parent and redirects
 * there. Only this second path records a shortcut-click event. Region, isFromMain and the current
 * category are read from the UI state on every tap.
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
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

class RegionEventTreatmentsShortcut(
    private val categories: List<FavoriteCategory>,
    private val context: Context,
    private val filters: List<FilterDataV6>,
    private val viewModel: RegionEventTreatmentsComposeViewModel,
    private val allCategories: List<FavoriteCategory>,
    private val state: State<EventUiState>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Both checks are needed. Without the null check, a category with no parentId would take
        // this branch whenever no current category is selected, because null == null. An index
        // outside the list throws instead of being skipped.
        if (categories[index]?.parentId == regionEventTreatmentsUiState(state).pageCategory.currentCategory?.id && categories[index]?.parentId != null) {
            RedirectHelper.goSubCategoryTreatmentsEvents(
                context = context,
                category = categories[index],
                parentCategoryId = regionEventTreatmentsUiState(state).pageCategory.currentCategory?.id,
                filters = filters,
                region = regionEventTreatmentsUiState(state).pageState.region,
                subCategoriesEventActivity = viewModel.subCategoriesEventActivity,
                isFromMain = regionEventTreatmentsUiState(state).pageState.isFromMain,
            )
        } else {
            val subCategory = categories[index]
            // the last top-level category containing the parent of the tapped category wins
            val parentCategory = allCategories.lastOrNull { category ->
                category.subCategories?.find { it?.id == subCategory?.parentId } != null
            }
            // This repeats the search inside the found top-level category to get the intermediate
            // sub-category. For example, if the tapped category has parentId 5 and top-level T
            // lists a sub-category with id 5, the redirect gets category T, subCategoryId set to
            // the tapped id, and parentCategoryId 5. If no top-level category matches, all three
            // are derived as null.
            val parentSubCategory = parentCategory?.subCategories?.find { it?.id == subCategory?.parentId }

            RedirectHelper.goSubCategoryTreatmentsEvents(
                context = context,
                category = parentCategory,
                subCategoryId = subCategory?.id,
                parentCategoryId = parentSubCategory?.id,
                filters = filters,
                region = regionEventTreatmentsUiState(state).pageState.region,
                subCategoriesEventActivity = viewModel.subCategoriesEventActivity,
                isFromMain = regionEventTreatmentsUiState(state).pageState.isFromMain,
            )
            // The event uses the TREATMENTS position and the tapped category's name, which may be
            // null.
            EventTracker.shared.sendClickCategoryShortcut(
                position = AppServiceType.Type.TREATMENTS,
                categoryName = subCategory?.name
            )
        }
    }
}
