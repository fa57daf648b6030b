/*
 * Wraps the view model as a plain function type, so a time-deal click handler can be passed around
 * as a lambda that forwards to onClickIssueTimeDeal.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.babisale.TimeDealVoucher

internal class IssueTimeDealCallback(
    private val model: BabiSaleViewModel,
) : (TimeDealVoucher) -> Unit {
    override operator fun invoke(timeDeal: TimeDealVoucher) = model.onClickIssueTimeDeal(timeDeal)
}
