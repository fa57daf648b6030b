/*
 * Returns the issued discount vouchers from analytics.fetchIssuedVouchers, with both boolean
 * arguments set to true.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher

suspend fun EventDetailViewModel.fetchIssuedDiscountVouchers(): List<DiscountVoucher> {
    return analytics.fetchIssuedVouchers(true, true)
}
