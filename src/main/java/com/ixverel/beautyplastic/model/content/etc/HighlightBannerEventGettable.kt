/*
 * Declares the getters a highlight-banner event entry must provide: title, hospital name,
 * thumbnail image and badge, discount price and percent, region info and service type, beside the
 * base model getter.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceGettable
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelServiceTypeGettable
import com.ixverel.beautyplastic.compose.component.block.RegionInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * Adds no members; an implementer answers all nine parent interfaces.
 */
interface HighlightBannerEventGettable:
    ModelGettable,
    ThumbnailBadgeGettable,
    TitleGettable,
    HospitalNameGettable,
    ImageThumbnailGettable,
    DiscountPriceGettable,
    DiscountPercentGettable,
    ModelServiceTypeGettable,
    RegionInfoGettable
