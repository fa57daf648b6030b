/*
 * Joins the pointed-text, category ad action, title, description and item description contracts
 * into one type for coupon items; implementers are not coupon-allowed unless they override
 * isCouponAllowed.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.ItemDescription
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

interface CouponGettable : PointedTextGettable, CategoryAdAction, TitleGettable2, DescriptionGettable2, ItemDescription {
  fun isCouponAllowed() = false
}
