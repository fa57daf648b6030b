/*
 * Marker interface that joins ModelGettable with the title, single-badge, badge-list and rating
 * getters, so one promotion model can feed all four blocks.
 */
package com.ixverel.beautyplastic.model.content.region

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface PromotionModelGettable : ModelGettable,
TitleGettable2, SingleBadgeGettable, BadgeListGettable, RatingGettable {
}
