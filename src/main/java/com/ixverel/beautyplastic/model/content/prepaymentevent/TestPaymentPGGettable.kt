/*
 * Implements PaymentPGGettable with hard-coded strings and a checked state that is always false,
 * so no payment gateway data is needed.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * 고정된 테스트 값을 반환하는 PaymentPGGettable 구현.
 */
class TestPaymentPGGettable: PaymentPGGettable {

    override fun getPaymentPGCode(): String = "TestPaymentPG"
    override fun getDisplayName(): String = "TestName"
    override fun getPaymentMethodName(): String = "TestPaymentMethod"
    override fun GetImage(): String {
        return "TestImage"
    }
    /**
     * Never reports itself as selected.
     */
    override fun isChecked(): Boolean = false
}
