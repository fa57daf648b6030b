package com.ixverel.beautyplastic.viewmodel.prepaymentevent

/**
 * Shared by the amount header and the amount row to link their toggle state.
 */
const val SECTION_HEADER_AMOUNT_ID = "SECTION_HEADER_PAYMENT_AMOUNT_ID" // 결제 금액 헤더 ID
