/*
 * Zero-argument function object that forwards each invocation to the view model's refreshTimeDeal.
 */
package com.ixverel.beautyplastic.viewmodel.home

internal class RefreshTimeDealCallback(
    private val model: BabiSaleViewModel,
) : () -> Unit {
    override operator fun invoke() = model.refreshTimeDeal()
}
