package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6

/**
 * Filter keys offered for prepayment event lists.
 */
val PREPAYMENT_EVENT_FILTER_KEYS: List<FilterDataV6.Key> = listOf(
    FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
    FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS,
    FilterDataV6.Key.FEATURE,
    FilterDataV6.Key.OPERATING_TIME
)
