/*
 * Handles a tap on a sub-category tab of the region event list. The first tab pushes a fixed
 * prepayment-event treatments scheme for the region through the view model. Any other tab launches
 * the sub-category treatments events screen for the matching event category. Every tap, whichever
 * tab, then sends a tracking event.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel

class RegionEventListSubCategoryClick(
  private val model: CategoryRankingRegionViewModel,
  private val region: Region,
  private val context: Context,
  private val state: CategoryRankingRegionUiState,
  private val favoriteCategory: FavoriteCategory,
  private val mainCategory: FavoriteCategory,
  private val subCategories: List<SubCategoriesTabItem>,
  private val activity: CategoryRankingActivity,
) : (Int) -> Unit {
  override fun invoke(index: Int) {
    // Index 0 takes a fixed scheme, so the tab indexes sit one past the event categories: tapping
    // index 3 opens eventCategories[2].
    if (index == 0) {
      model.push("babi://region_groups/${region.id}/events/sub?main_category_id=prepayment_event&section=treatments&referrer_type=부위홈(시술)")
    } else {
      RedirectHelper.launchIntent(
        context,
        NavHelper.goSubCategoryTreatmentsEvents(
          state.pageCategory.eventCategories[index - 1],
          categoryId = favoriteCategory.id,
          region = region,
          referrerType = "부위홈(시술)",
        )(context)
      )
    }

    // The sub-category name is read from subCategories at the same index, and it is null if that
    // list is shorter.
    EventTracker.shared.sendClickCategoryRakingSubCategory(
      categoryRanking = mainCategory.id,
      region = StringUtil.toRegionTitle(region.name),
      subCategoryName = subCategories.getOrNull(index)?.text,
      serviceType = activity.serviceType,
    )
  }
}
