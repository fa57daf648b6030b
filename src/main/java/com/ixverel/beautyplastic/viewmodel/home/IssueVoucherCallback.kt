/*
 * Wraps the view model as a plain function type, so a voucher click handler can be passed around
 * as a lambda that forwards to onClickIssueVoucher.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucher

internal class IssueVoucherCallback(
    private val model: BabiSaleViewModel,
) : (BabiSaleVoucher) -> Unit {
    override operator fun invoke(voucher: BabiSaleVoucher) = model.onClickIssueVoucher(voucher)
}
