/*
 * Enumerates the three refund confirmation variants: LEGACY, DEFAULT and NO_AMOUNT.
 */
package com.ixverel.beautyplastic.viewmodel.payment

enum class RefundConfirmType {
    LEGACY,
    DEFAULT,
    NO_AMOUNT,
}
