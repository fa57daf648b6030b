/*
 * Argument keys written by newInstance and read back in onCreate.
 */
package com.ixverel.beautyplastic.fragment.review

const val PARAM_CATEGORY = "param_category"

const val PARAM_SCHEME = "param_scheme"
