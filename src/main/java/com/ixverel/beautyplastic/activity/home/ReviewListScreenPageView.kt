/*
 * Callback that sends a page-view tracking event for the review tab, adding the category id and a
 * fixed tab1 label to the navigation map.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

internal class ReviewListScreenPageView(
    private val navigation: UblNavigation,
    private val category: FavoriteCategory
) : () -> Unit {
    override fun invoke() {
        // The value sent is whatever setNavigationMap returns for this map.
        EventTracker.shared.sendUblPageViewEvent(
            navigation.setNavigationMap(
                mapOf(
                    "category_id" to category.id,
                    "tab1" to "시술후기"
                )
            )
        )
    }
}
