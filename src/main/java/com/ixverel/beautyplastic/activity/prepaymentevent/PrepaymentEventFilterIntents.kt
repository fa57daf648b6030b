/*
 * Holds the request code and extra keys for the prepayment event filter screen.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object PrepaymentEventFilterIntents {
    @JvmField
    val requestCode = PrepaymentEventFilterActivity::class.hashCode() and 0xFF
    const val extraFilterMode = "extra_filter_mode"
    const val extraFilterSelected = "extra_filter_selected"
    const val extraFilterCategory = "extra_filter_category"
}
