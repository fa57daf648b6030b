package com.ixverel.beautyplastic.domain.usecase.action

sealed interface PointRewardOutcome {
    /**
     * Values parsed from the reward response. Point falls back to 0 when the key is absent, and
     * tier falls back to 1 when it is absent or null.
     */
    data class Success(
        val point: Int,
        val tier: Int,
        val amplitudeScheme: String?,
        val brazeScheme: String?
    ) : PointRewardOutcome

    /** HTTP 400 응답 */
    data object AlreadyTake : PointRewardOutcome

    /** HTTP 422 응답 */
    data object MarketingPushPopup : PointRewardOutcome

    /** 기타 실패 또는 파싱 실패 */
    data object Silent : PointRewardOutcome
}
