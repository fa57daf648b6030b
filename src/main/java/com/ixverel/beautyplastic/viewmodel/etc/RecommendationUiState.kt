package com.ixverel.beautyplastic.viewmodel.etc

/**
 * Title and tab list, both empty by default.
 */
data class RecommendationUiState(
    val title: String? = null,
    val tabs: List<RecommendationViewModel.Tab> = emptyList()
)
