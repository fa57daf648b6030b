/*
 * Provides constant review data for a prepayment-event review item. The stored testType is never
 * read by any getter. The badge comes back as ThumbnailBadgeVariant.Text under the core
 * ThumbnailBadgeGettable.BadgeType return type, which relies on that variant being a subtype.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventReviewGettable

data class TestPrepaymentEventReviewGettable(
    private val testType: TestType,
) : PrepaymentEventReviewGettable {
    enum class TestType {
        NORMAL,
    }

    override fun GetTitle(): String = "리쥬란 힐러"
    /**
     * Three descriptors are packed into one string with '|' separators and returned unsplit.
     */
    override fun GetTextInfo(): String = "30대 여성|복합성|페이스라인 고민"
    override fun GetDescription(): String = "평소 옆에서 봤을땐 코가 낮아보이지 않지만 앞에서볼땐 너무 낮아보이고 얼굴이 이상해서 블라블라블라블라"
    override fun GetImageThumbnail(): String = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    override fun GetRatingScore(): Float = 3f
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType = ThumbnailBadgeVariant.Text(badgeText = "후")
}
