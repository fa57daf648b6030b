/*
 * Suspending wrapper that only runs the view model's fetchPromotions and returns nothing.
 */
package com.ixverel.beautyplastic.viewmodel.home

internal suspend fun BabiSaleViewModel.fetchPromotionsJob() {
    fetchPromotions()
}
