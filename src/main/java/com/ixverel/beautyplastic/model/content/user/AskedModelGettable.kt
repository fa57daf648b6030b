/*
 * Combines the block getter interfaces that an asked item needs, such as chips, region, thumbnail,
 * hospital, price, blind, badges, title, date, rating and description, with the asked item
 * component itself. One model that implements this interface can then feed every block of that
 * component. Each own method has a neutral default, so implementers override only what they track.
 */
package com.ixverel.beautyplastic.model.content.user

import com.ixverel.beautyplastic.compose.component.block.RealPriceGettable
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.block.RegionInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.SubBadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable2
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.item.AskedItemComponent
import com.ixverel.beautyplastic.model.ModelGettable

interface AskedModelGettable
    : ButtonChipGettable, RegionInfoGettable, ImageThumbnailGettable, HospitalNameGettable, RealPriceGettable, ModelGettable
    , BlindGettable2
    , SubBadgeListGettable
    , TitleGettable2
    , DateTimeGettable2
    , RatingBarGettable
    , DescriptionGettable2
    , BadgeListGettable
    , AskedItemComponent
{
    // Defaults to not flagged, zero questions and not hidden. With these defaults an implementer
    // that overrides nothing shows no flag, no count and stays visible.
    fun isFlagged() = false

    fun getQuestionCount() = 0
    fun isHidden() = false

    /** The asked memo's trust score (1 to 5), 0 when there is none. */
    fun GetTrustScore(): Int = 0
}
