/*
 * Holds a discount voucher's ids, floating title and nullable expiry date as a model; all of its
 * fields are private.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.Model
import java.util.Date

data class HomeDiscountVoucherInfo(
    private val discountVoucherId: String?,
    private val discountVoucherIssuedId: String?,
    private val floatingTitle: String,
    private val expiryAt: Date?,
) : Model() {
}
