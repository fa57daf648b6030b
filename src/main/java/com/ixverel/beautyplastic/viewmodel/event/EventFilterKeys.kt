package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6

// Filter keys hidden for categories that are not prepayment events
val excludedFilterKeys: List<FilterDataV6.Key> = listOf(
    FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
    FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS,
    FilterDataV6.Key.FEATURE,
    FilterDataV6.Key.OPERATING_TIME
)
