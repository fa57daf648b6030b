package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * 고정된 테스트 값을 반환하는 PaymentPGGettable 구현.
 */
class TestPaymentPGGettable: PaymentPGGettable {

    override val paymentPGCode: String
        get() = "TestPaymentPG"
    override val displayName: String
        get() = "TestName"
    override val paymentMethodName: String
        get() = "TestPaymentMethod"
    /**
     * Returns a placeholder, not an image URL.
     */
    override fun GetImage(): String {
        return "TestImage"
    }
    /**
     * Always unchecked.
     */
    override val isChecked: Boolean
        get() = false
}
