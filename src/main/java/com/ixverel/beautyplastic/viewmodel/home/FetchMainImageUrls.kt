/*
 * Suspends to fetch main image URLs from the use case, passing its result through unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.home

internal suspend fun BabiSaleViewModel.fetchMainImageUrls(): List<String>? {
    return getMainImageUseCase.fetchMainImages()
}
