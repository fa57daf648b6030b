/*
 * When invoked, sends a page view event. Its navigation map holds the category id, a fixed first
 * tab name and the given sub-category name as the second tab.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

internal class ReviewRankingSubCategoryClickAction(
    private val navigation: UblNavigation,
    private val category: FavoriteCategory,
    private val subCategoryName: String
) : () -> Unit
{
    override fun invoke()
    {
        // What gets sent is the value that setNavigationMap returns.
        EventTracker.shared.sendUblPageViewEvent(
            navigation.setNavigationMap(
                mapOf(
                    "category_id" to category.id,
                    "tab1" to "시술후기",
                    "tab2" to subCategoryName
                )
            )
        )
    }
}
