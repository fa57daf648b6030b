package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

/**
 * 결제옵션 재조회 상태 모델.
 * - displayedOptions: 표시 중인 옵션 리스트
 * - confirmedOptions: 재조회로 확정된 옵션 리스트
 * - isRefreshing: 재조회 진행 여부
 */
data class PaymentOptionRefetchState(
    val displayedOptions: List<PaymentOption>,
    val confirmedOptions: List<PaymentOption>?,
    val isRefreshing: Boolean,
)
