/*
 * Immutable promotion-entry state: the typed code and whether a redeem request is running.
 */
package com.ixverel.beautyplastic.viewmodel.promotion

data class PromotionCodeUiState(
    val promotionCode: String = "",
    val isLoading: Boolean = false
)
