/*
 * Sends a page-view tracking event for the community tab of a favorite category, tagging the
 * navigation with the category id and the tab name.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

/** 즐겨찾기 카테고리 화면의 커뮤니티 탭을 트래킹한다. */
internal class FavoriteCategoryPageView(
    private val navigation: UblNavigation,
    private val category: FavoriteCategory,
) : () -> Unit {
    override fun invoke() {
        // The navigation passed in gets a map with the category id and a fixed community tab
        // label.
        EventTracker.shared.sendUblPageViewEvent(
            navigation = navigation.setNavigationMap(
                mapOf(
                    "category_id" to category.id,
                    "tab1" to "커뮤니티",
                )
            )
        )
    }
}
