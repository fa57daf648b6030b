/*
 * Outcomes of a price check: two stateless cases, or a valid or invalid result carrying the
 * adjusted price, with invalid also naming one reason.
 */
package com.pritalix.domain.model.review

/**
 * 가격 유효성 검사 결과
 * */
sealed class PriceValidationResult {
    object Empty : PriceValidationResult()

    object Unchecked : PriceValidationResult()

    data class Valid(val adjustedPrice: Long) : PriceValidationResult()

    data class Invalid(
        val adjustedPrice: Long,
        val reason: Reason
    ) : PriceValidationResult() {
        enum class Reason {
            BELOW_HALF_EVENT_PRICE,
            TOO_HIGH,
            FORBIDDEN_PATTERN,
            ;
        }
    }
}
