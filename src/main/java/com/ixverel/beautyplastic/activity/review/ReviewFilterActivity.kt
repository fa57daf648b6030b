/*
 * Request code and intent extra keys shared with the review filter screen.
 */
package com.ixverel.beautyplastic.activity.review

/**
 * The class hash is masked to its low eight bits, so the code is always 0 to 255; a hash of 0x1234
 * gives 0x34, or 52.
 */
@JvmField
val REQUEST_CODE_FILTER: Int = ReviewFilterActivity::class.hashCode().and(0xff)

const val EXTRA_MODE = "extra_mode"
const val EXTRA_SELECTED_CATEGORIES = "extra_selected_categories"
const val EXTRA_SELECTED_REGIONS = "extra_selected_regions"
const val EXTRA_SELECTED_PRICE = "extra_selected_price"
