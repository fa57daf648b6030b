package com.ixverel.beautyplastic.activity.review

/**
 * Intent extra keys; sender and receiver must use these same constants.
 */
const val EXTRA_REVIEW_SCHEME_LIST_SCHEME = "extra_review_scheme_list_scheme"
const val EXTRA_REVIEW_SCHEME_LIST_TITLE = "extra_review_scheme_list_title"
