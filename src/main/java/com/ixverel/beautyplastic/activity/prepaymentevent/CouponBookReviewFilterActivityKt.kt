/*
 * Intent extra keys under which the review filter reads and returns its data.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

const val EXTRA_SELECTED_PREPAYMENT_OPTIONS = "extra_selected_prepayment_options"
const val EXTRA_PREPAYMENT_EVENT = "extra_prepayment_event"
