/*
 * Combines the region, thumbnail, model, single badge, click action, title, description and
 * AskedItemComponent contracts into one interface with no members of its own, so CouponBook meets
 * them all by implementing this single type.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.RegionGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.item.AskedItemComponent
import com.ixverel.beautyplastic.model.ModelGettable

interface CouponBookGettable: RegionGettable, ImageThumbnailGettable, ModelGettable, SingleBadgeGettable, ClickActionGettable, TitleGettable, DescriptionGettable, AskedItemComponent
