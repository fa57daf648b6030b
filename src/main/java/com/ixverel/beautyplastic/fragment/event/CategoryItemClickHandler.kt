/*
 * Builds the click callback for a surgery category row. It opens the sub-category event list
 * either for the clicked category directly or for a sub category found in the sub-category state.
 * The form, region, sub-category and main-screen values are read when the click happens, not when
 * the callback is built.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

/**
 * The first branch needs a non-null parentId equal to the current category id, for example
 * parentId 5 under current category 5. An index outside categories throws.
 */
private fun CategoryItemClickHandler(
    categories: List<FavoriteCategory>,
    formState: State<EventSurgeryComposeViewModel.EventListForm>,
    context: Context,
    filters: List<FilterDataV6>,
    viewModel: EventSurgeryComposeViewModel,
    subCategoriesState: State<List<FavoriteCategory>>
) = { index: Int ->
    if (categories[index]?.parentId == formState.value.currentCategory?.id && categories[index]?.parentId != null) {
        // 세부

        RedirectHelper.goSubCategorySurgeryEvents(
            context,
            categories[index],
            mainCategoryId = formState.value.currentCategory?.id,
            filters = filters,
            region = viewModel.region,
            subCategories = viewModel.subCategoriesEventActivity,
            isFromMain = viewModel.isFromMain
        )
    } else {
        val category = categories[index]
        // The last parent whose sub categories contain the clicked category's parent wins
        var main: FavoriteCategory? = null
        var sub: FavoriteCategory? = null
        for (parent in subCategoriesState.value) {
            // Compares against the clicked category's parentId, not its own id. A null parentId
            // matches sub categories that have a null id.
            val found = parent.subCategories?.firstOrNull { it?.id == category?.parentId }
            if (found != null) {
                main = parent
                sub = found
            }
        }
        // When no parent matched, both sub and mainCategoryId stay null.
        RedirectHelper.goSubCategorySurgeryEvents(
            context,
            sub,
            category?.id,
            mainCategoryId = main?.id,
            filters = filters,
            region = viewModel.region,
            subCategories = viewModel.subCategoriesEventActivity,
            isFromMain = viewModel.isFromMain

        )
        // Only this branch logs the shortcut click.
        EventTracker.shared.sendClickCategoryShortcut(
            AppServiceType.Type.SURGERY,
            category?.name
        )
    }
}
