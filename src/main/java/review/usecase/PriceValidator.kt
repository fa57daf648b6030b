package review.usecase

import com.pritalix.domain.model.review.AskType
import com.pritalix.domain.model.review.PriceValidationResult
import com.pritalix.android.review.write.NumericPatterns

class PriceValidator {


    /**
     * 가격 입력값 검증 및 처리
     * 
     * @param rawPrice 사용자 입력 가격 문자열
     * @param askType 후기 타입
     * @param eventPrice 이벤트 가격 (null 가능)
     * @param isEventPaymentReview 이벤트 결제 후기 여부
     * @return 가격 검증 결과
     */
    fun validatePrice(
        rawPrice: String,
        askType: AskType,
        eventPrice: Int?,
        isEventPaymentReview: Boolean
    ): PriceValidationResult =
        if (rawPrice.isEmpty()) {
            // Empty input is reported separately and is never parsed.
            PriceValidationResult.Empty
        } else rawPrice.toLongOrNull()?.let { price ->

            // 10의 자리 이하 절사 (100으로 나눈 후 다시 100을 곱함)
            val roundedPrice = (price / 100) * 100

            // Order matters: the first matching rule wins, and every rule tests the rounded value.
            // The event price is halved by integer division, so 15001 gives 7500.
            when {
                // 이벤트 가격이 없거나 이벤트 가격의 절반보다 작은지 확인
                askType == AskType.NORMAL && !isEventPaymentReview &&
                    (eventPrice == null || roundedPrice < eventPrice / 2) -> PriceValidationResult.Invalid(
                    adjustedPrice = roundedPrice,
                    reason = PriceValidationResult.Invalid.Reason.BELOW_HALF_EVENT_PRICE
                )

                // 최대값 초과 검사
                roundedPrice > 90_000_000L -> PriceValidationResult.Invalid(
                    adjustedPrice = roundedPrice,
                    reason = PriceValidationResult.Invalid.Reason.TOO_HIGH
                )

                // 금지패턴 검사
                NumericPatterns.getNumericPatterns().contains(roundedPrice) -> 
                    PriceValidationResult.Invalid(
                        adjustedPrice = roundedPrice,
                        reason = PriceValidationResult.Invalid.Reason.FORBIDDEN_PATTERN
                    )

                // 유효한 가격
                else -> PriceValidationResult.Valid(roundedPrice)
            }
        } ?: PriceValidationResult.Unchecked // 숫자로 변환할 수 없는 경우
}
