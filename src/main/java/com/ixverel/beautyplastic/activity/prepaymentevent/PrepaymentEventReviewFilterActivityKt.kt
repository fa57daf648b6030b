package com.ixverel.beautyplastic.activity.prepaymentevent

/**
 * A compile-time constant, so its value is inlined where used.
 */
const val EXTRA_AGE_GROUP_FILTER = "extra_age_group_filter"

/**
 * A String, so it matches the text "0", not the number zero.
 */
const val FILTER_ALL_ID = "0"
