/*
 * Fetches discount vouchers of the fixed type "new_join" through discountVouchersUseCase and
 * returns that list as is.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher

suspend fun EventDetailViewModel.fetchNewJoinVouchers(): List<DiscountVoucher> {
    return discountVouchersUseCase.fetchVouchersByType("new_join")
}
