/*
 * Supplies a fixed RecentCategoriesGettable for previews, answering getCategories with eight
 * hard-coded category labels.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.home.RecentCategories
import com.ixverel.beautyplastic.model.content.home.RecentCategoriesGettable
import com.ixverel.beautyplastic.model.content.home.RecentCategoryGettable

// Sample data for the preview; all other members keep the interface defaults.
internal class RecentCategoriesSource: RecentCategoriesGettable {
    /**
     * Returns a fresh read-only list on every call, with eight entries in this exact order, each
     * RecentCategory built from a label string alone.
     */
    override fun getCategories(): List<RecentCategories.RecentCategory> = listOf(
        RecentCategories.RecentCategory("Y존"),
        RecentCategories.RecentCategory("가슴모양교정"),
        RecentCategories.RecentCategory("가슴확대(보형물)"),
        RecentCategories.RecentCategory("함몰유두"),
        RecentCategories.RecentCategory("입술/입꼬리"),
        RecentCategories.RecentCategory("얼굴지방이식"),
        RecentCategories.RecentCategory("자연유착"),
        RecentCategories.RecentCategory("풀페이스"),
    )
}
