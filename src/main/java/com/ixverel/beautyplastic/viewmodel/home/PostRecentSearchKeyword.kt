/*
 * Saves a search keyword to history through a new SaveSearchHistoryUseCase created on each call.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.domain.usecase.search.SaveSearchHistoryUseCase

suspend fun RecommendationRenewalViewModel.postRecentSearchKeyword(keyword : String) {
    SaveSearchHistoryUseCase().invoke(keyword)
}
