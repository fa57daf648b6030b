package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

const val DISCOUNT_COUPON_LABEL = "할인권 적용"

/** Returns the filter's label when any of the selected filters belongs to it, otherwise null. */
fun resolveLabel(
    filterType: FilterType,
    selectedFilters: List<FilterDataV6>,
): String? {
    // Payment and Kakao filters match when a selected key is among their keys. Special discount
    // filters match on value. Other types, and an empty selection, yield null.
    return when (filterType) {
        is FilterType.EventPaymentFilter, is FilterType.KakaoFilter ->
            selectedFilters.any { it.key in filterType.keys }
        is FilterType.SpecialDiscount ->
            selectedFilters.any { it.value == filterType.value }
        else -> false
    }.takeIf { it }?.let { filterType.name }
}
