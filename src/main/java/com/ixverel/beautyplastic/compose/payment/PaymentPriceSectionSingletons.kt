package com.ixverel.beautyplastic.compose.payment

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.PaymentOptionModel

/**
 * PaymentPriceSection에서 쓰이는 composable lambda.
 */
internal object PaymentPriceSectionSingletons {

    /** 결제 금액 정보 섹션 */
    internal val content:
    @Composable () -> Unit = {
        PaymentPriceSection(
            100000L,
            20000L,
            5000L,
            3000L,
            72000L,
            listOf(PaymentOptionModel()),
        )
    }
}
