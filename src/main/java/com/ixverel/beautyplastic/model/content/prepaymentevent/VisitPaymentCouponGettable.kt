/*
 * Groups the getter interfaces a visit-payment coupon cell reads (badges, thumbnail, title,
 * sub-description, description, title provider and button) into one type and adds a nullable
 * header title. VisitPaymentCoupon and TestVisitPaymentCouponGettable both implement it.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.SubDescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.TitleProvider
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * 방문결제 쿠폰 Gettable
 */
interface VisitPaymentCouponGettable : ModelGettable, BadgeListGettable, ImageThumbnailGettable, SubDescriptionGettable, TitleGettable, DescriptionGettable, TitleProvider, ButtonGettable {
    /**
     * Nullable, unlike the other text getters here; VisitPaymentCoupon returns its constructor
     * title.
     */
    fun GetHeaderTitle(): String?
}
