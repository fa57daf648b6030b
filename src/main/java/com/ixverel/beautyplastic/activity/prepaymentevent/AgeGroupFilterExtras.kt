/*
 * String constants for passing an age group filter between screens.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

object AgeGroupFilterExtras {
    const val FILTER_KEY = "extra_age_group_filter"
    const val DEFAULT_FILTER = "0"
}
