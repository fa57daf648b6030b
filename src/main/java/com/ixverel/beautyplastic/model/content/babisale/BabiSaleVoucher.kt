package com.ixverel.beautyplastic.model.content.babisale

import java.util.Date

data class BabiSaleVoucher(
  val discountVoucherId: String,
  private val discountVoucherIssuedId: String?,
  private val name: String,
  val discountAmount: Int,
  val minimumPurchaseAmount: Int,
  val issuedAt: Date?,
  val expiryAt: Date?,
  private val issueUntil: Date?
) {
  /**
   * A voucher counts as issued exactly when it has an issued id; false sorts before true.
   */
  val isIssued get() = discountVoucherIssuedId != null

  /**
   * Example: unissued 3000, issued 5000 and unissued 1000 sort as 3000, 1000, 5000.
   */
  companion object {
    /**
     * Vouchers not yet issued come first, then the ones with the larger discount.
     */
    val DISPLAY_ORDER = compareBy<BabiSaleVoucher> { it.isIssued }
      .thenByDescending { it.discountAmount }
  }
}
