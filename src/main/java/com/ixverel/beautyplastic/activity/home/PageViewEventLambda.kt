/*
 * Sends a page-view tracking event on each call. Its data is whatever navigation.setNavigationMap
 * returns for the category id and a fixed tab1 label naming the doctor Q&A tab.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

class PageViewEventLambda(
    private val navigation: UblNavigation,
    private val category: FavoriteCategory,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendUblPageViewEvent(
            data = navigation.setNavigationMap(
                mapOf(
                    "category_id" to category.id, "tab1" to "의사Q&A"
                )
            )
        )
    }
}
