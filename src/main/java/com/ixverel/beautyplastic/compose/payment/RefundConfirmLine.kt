package com.ixverel.beautyplastic.compose.payment

/** 환불 확인 문구 한 줄과 경고 표시 여부 */
internal data class RefundConfirmLine(
    val text: String,
    val isWarning: Boolean = false,
)
