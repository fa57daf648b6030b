package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * PartialRefundGuideBottomSheet의 lazy item 본문으로 쓰이는 composable lambda.
 */
internal object PartialRefundGuideSingletons {

    /** 부분 환불 안내 본문 */
    internal val content:
    @Composable LazyItemScope.() -> Unit = {
        PartialRefundGuideBody()
    }
}
