/*
 * Joins ModelGettable with the thumbnail, title, thumbnail-block, discount-display,
 * discount-percent and count interfaces into one type; EventTab implements it and supplies image,
 * name, discount price and rate through its overrides.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBlockGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface EventTabGettable : ImageThumbnailGettable, ModelGettable, TitleGettable2, ThumbnailBlockGettable,
    DiscountDisplayable,
    DiscountPercentGettable, CountBlock
