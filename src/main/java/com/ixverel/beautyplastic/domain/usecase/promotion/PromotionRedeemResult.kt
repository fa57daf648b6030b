package com.ixverel.beautyplastic.domain.usecase.promotion

import com.ixverel.beautyplastic.model.content.etc.PromotionCode
import network.ApiResult

/**
 * Outcome of redeeming a promotion code: the redeemed code, a failure the server explained with a
 * title and message, or any other API failure.
 */
sealed interface PromotionRedeemResult {
    data class Success(val promotionCode: PromotionCode) : PromotionRedeemResult

    data class Failure(val title: String, val message: String) : PromotionRedeemResult

    data class Error(val errorInfo: ApiResult.Failure) : PromotionRedeemResult
}
