/*
 * Suspends to fetch time-deal vouchers through the view model's use case; a null result is
 * returned as is.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.babisale.TimeDealVoucher

internal suspend fun BabiSaleViewModel.fetchTimeDealList(): List<TimeDealVoucher>? {
    return getTimeDealVouchersUseCase.fetchTimeDealVouchers()
}
