package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BlockContentGettable
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.ModelDetailGettable
import com.ixverel.beautyplastic.compose.component.block.TextInfoGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

/**
 * Bundles these block interfaces so one type can be passed wherever any of them is needed, and adds
 * the "|"-separated tag summary the review item shows.
 */
interface PrepaymentEventReviewGettable : ImageThumbnailGettable, CategoryAdAction, BlockContentGettable,
    ThumbnailBadgeGettable, RatingBarGettable, TitleGettable2, DescriptionGettable2,
    TextInfoGettable, ModelDetailGettable {
    val tagSummary: String
        get() = ""
}
