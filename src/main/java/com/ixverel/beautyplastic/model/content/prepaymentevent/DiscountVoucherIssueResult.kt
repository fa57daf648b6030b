/*
 * Represents issuing one discount voucher as a sealed result: success carries the issued id plus
 * issue and expiry dates, error carries a reason.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import java.util.Date

sealed interface DiscountVoucherIssueResult {
    data class DiscountVoucherIssueResultSuccess(val discountVoucherIssuedId: String, val discountVoucherId: String, val issuedAt: Date, val expiryAt: Date) : DiscountVoucherIssueResult
    data class DiscountVoucherIssueResultError(val discountVoucherId: String, val errorReason: String) : DiscountVoucherIssueResult
}
