/*
 * Opens a sub-category events screen through RedirectHelper when a category shortcut is tapped at
 * a given index. If the tapped category's parentId matches the current category's id and is not
 * null, it redirects with that category, using the current category as parent, and returns without
 * tracking. Otherwise it searches favoriteCategories for a sub-category whose id equals the tapped
 * category's parentId, redirects with that match and its owning category, and then sends a
 * category-shortcut click event.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 이벤트 카테고리 바로가기 클릭 액션 - 하위 카테고리 이벤트 화면으로 이동 */
internal class EventTreatmentsCategoryClickAction(
    private val categories: List<FavoriteCategory>,
    private val eventUiState: State<EventTreatmentsComposeViewModel.EventUiState>,
    private val context: Context,
    private val filterDataList: List<FilterDataV6>,
    private val model: EventTreatmentsComposeViewModel,
    private val favoriteCategories: State<List<FavoriteCategory>>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must lie within categories, or this access throws.
        val category = categories[index]
        // A null parentId can match when the current category or its id is null, but the inner
        // check then sends it to the search below.
        if (category?.parentId == eventUiState.value.currentCategory?.id) {
            if (categories[index]?.parentId != null) { // 하위 카테고리에서 선택한 경우
                RedirectHelper.goSubCategoryTreatmentsEvents(
                    context,
                    categories[index],
                    parentId = eventUiState.value.currentCategory?.id,
                    locationFilterList = filterDataList,
                    subCategoriesEventActivity = model.subCategoriesEventActivity,
                    isFromMain = model.isFromMain
                )
                // Returning here skips the shortcut click tracking at the end.
                return
            }
        }

        val target = categories[index]
        var parent: FavoriteCategory? = null
        var child: FavoriteCategory? = null
        // 선택한 카테고리의 parentId 와 일치하는 하위 카테고리와 그 상위 카테고리를 찾음
        favoriteCategories.value.forEach {
            // When several favorites contain a match, the last one wins because parent and child
            // are overwritten. With no match, both stay null and are passed as null.
            val findChild = it.subCategories?.find { sub -> sub?.id == target?.parentId }
            if (findChild != null) {
                parent = it
                child = findChild
            }
        }

        // The tapped category goes in as categoryId, while the found sub-category is the category
        // argument.
        RedirectHelper.goSubCategoryTreatmentsEvents(
            context,
            child,
            categoryId = target?.id,
            parentId = parent?.id,
            locationFilterList = filterDataList,
            subCategoriesEventActivity = model.subCategoriesEventActivity,
            isFromMain = model.isFromMain
        )
        EventTracker.shared.sendClickCategoryShortcut(
            AppServiceType.Type.TREATMENTS,
            target?.name
        )
    }
}
