/*
 * Holds one composable lambda that renders verificationContent with fixed Korean prompt texts, a
 * true flag and two click handlers delegating to onVerifyNowClick and onLaterClick.
 */
package com.ixverel.beautyplastic.fragment.verify

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUserVerificationFragmentKt {
    public val userVerificationLambda: @Composable () -> Unit = {
        verificationContent(
            "휴대폰 본인 인증 후\n이용할 수 있어요",
            "브로커 차단과 서비스 품질 향상,\n활동 포인트 관리와 상품 지급을 위해\n본인 인증이 필요해요",
            "통신사 가입 기준 만 20세 미만이라면\n인증 후에도 일부 활동이 제한될 수 있어요",
            "지금 바로 인증하기",
            "다음에 하기",
            true,
            { onVerifyNowClick() },
            { onLaterClick() },
        )
    }

    private fun onVerifyNowClick() {
    }

    private fun onLaterClick() {
    }
}
