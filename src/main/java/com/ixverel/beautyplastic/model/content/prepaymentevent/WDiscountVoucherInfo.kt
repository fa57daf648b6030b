package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * DiscountVoucherInfo 래퍼
 */
data class WDiscountVoucherInfo(
	val data:DiscountVoucherInfo?
)
