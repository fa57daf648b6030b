package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * Shared as an Int threshold, so it compares directly with Int prices such as paymentPrice.
 */
const val CONDITION_INSTALLMENT_PRICE: Int = 50_000
