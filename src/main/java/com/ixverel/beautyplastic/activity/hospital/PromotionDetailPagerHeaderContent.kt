/*
 * Composes the promotion detail pager header by handing the activity's header composable a
 * bracketed title, category badges, a close action and a guide-popup action.
 */
package com.ixverel.beautyplastic.activity.hospital

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.region.Promotion

class PromotionDetailPagerHeaderContent(
    private val activity: PromotionDetailActivity,
    private val promotion: Promotion,
) {
    @Composable
    fun Content() {
        // For example, typeName "Event" and name "Lift" give "[Event] Lift".
        val title = "[${promotion.typeName}] ${promotion.name}"
        // Badges are built against the selected category id, which is null without a view model;
        // null badge labels are passed through orEmpty.
        activity.PromotionDetailPagerHeader(
            title,
            promotion.buildCategoryBadges(activity.viewModel?.getSelectedPromotionCategoryId()).map { it.first.orEmpty() to it.second },
            { activity.finish() },
            { activity.showGuideBottomPopup(promotion.bottomPopupInfo) }
        )
    }
}
