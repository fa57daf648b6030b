/*
 * Combines many small getter interfaces from the compose block package into one type, so a
 * treatment model can be passed to any block that needs a count, thumbnail, rating, label, price,
 * region, badges, discount, hospital name or ask count. It declares no members of its own, and a
 * concrete implementer such as TreatmentInfo must supply every abstract member the parents
 * declare.
 */
package com.ixverel.beautyplastic.model.content.event

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.SubBadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.AskCountGettable
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.LabelProvider
import com.ixverel.beautyplastic.compose.component.block.PriceDisplayProvider
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.RegionGettable
import com.ixverel.beautyplastic.compose.component.block.RegionInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TreatmentBlockGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * DiscountDisplayable and DiscountPercentGettable also appear in TreatmentOptionGettable, so both
 * treatment models can be read by the same discount blocks.
 */
interface TreatmentInfoGettable : ModelGettable, CountGettable, ThumbnailGettable, DiscountDisplayable,
    RatingGettable, LabelProvider, PriceDisplayProvider, RegionGettable,
    BadgeListGettable, SubBadgeListGettable, DiscountPercentGettable, TreatmentBlockGettable,
    HospitalNameGettable, RegionInfoGettable, AskCountGettable
