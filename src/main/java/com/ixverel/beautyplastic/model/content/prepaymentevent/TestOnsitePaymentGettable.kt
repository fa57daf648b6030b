package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.PaymentGettable

/**
 * 고정된 테스트 값을 반환하는 OnsitePaymentGettable 구현.
 */
class TestOnsitePaymentGettable: OnsitePaymentGettable {

    /**
     * Payment and refund price return the same fixed value, so they never differ in this stub.
     */
    override fun GetPaymentPrice(): Int = 30000

    override fun GetImageThumbnail(): String {
        return "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetHospitalName(): String = "성형외과병원이름"

    /**
     * A fixed, preformatted date string.
     */
    override fun GetDateTime(): String {
        return "2024.07.08"
    }

    override fun GetRefundPrice(): Int = 30000
    /**
     * Fixed to REFUND, so only the refund state is shown.
     */
    override fun GetPaymentStatus(): PaymentGettable.PaymentStatus = PaymentGettable.PaymentStatus.REFUND
}
