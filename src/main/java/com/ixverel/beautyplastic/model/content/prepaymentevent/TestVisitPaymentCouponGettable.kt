/*
 * Implements VisitPaymentCouponGettable with constant values for every getter, so code that reads
 * the interface can run without a VisitPaymentCoupon built from reservation maps.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType

/**
 * 고정된 테스트 값을 반환하는 VisitPaymentCouponGettable 구현.
 */
class TestVisitPaymentCouponGettable: VisitPaymentCouponGettable {
    override fun GetImageThumbnail(): String {
        return "test"
    }

    override fun GetTitle(): String {
        return "테스트 타이틀"
    }

    override fun GetSubDescription(): String {
        return "방문 결제 시 5천원 할인"
    }

    override fun GetDescription(): String {
        // Already formatted here, whereas VisitPaymentCoupon builds this text from discountPrice
        // through FormatUtils.formatWon.
        return "50,000원"
    }
    override fun GetHeaderTitle(): String {
        return "테스트"
    }
    override fun GetButtonColorType(): ButtonColorType {
        return ButtonColorType.SKIN_TREATMENT
    }
    override fun GetButtonText(): String {
        return "할인받고 결제하기"
    }

    /**
     * Always exactly one badge in the days-remaining style that VisitPaymentCoupon produces;
     * unlike that method, it never changes with time.
     */
    override fun GetBadgeList(): List<BadgeData>? {
        return listOf(BadgeData("할인 종료 3일 남음", badgeColor = BadgeColor.TREATMENT_100))
    }
}
