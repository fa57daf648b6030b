/*
 * Suspends to fetch sale vouchers through the view model's use case; a null result is returned as
 * is.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucher

internal suspend fun BabiSaleViewModel.fetchVoucherList(): List<BabiSaleVoucher>? {
    return getVouchersUseCase.fetchVouchers()
}
