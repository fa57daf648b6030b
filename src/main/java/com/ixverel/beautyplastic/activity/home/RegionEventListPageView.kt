/*
 * Sends a page-view tracking event for the region event list, tagged with the category and region
 * held at construction.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil

class RegionEventListPageView(
  private val navigation: UblNavigation,

  private val category: FavoriteCategory,
  private val region: Region,
) : () -> Unit {
  override fun invoke() {
    // The tab1 entry is the region name after StringUtil.toRegionTitle, and category_id is the
    // category's id.
    EventTracker.shared.sendUblPageViewEvent(
      navigation.setNavigationMap(
        mapOf(
          "category_id" to category.id,
          "tab1" to StringUtil.toRegionTitle(region.name),
        )
      )
    )
  }
}
