package com.ixverel.beautyplastic.fragment.prepaymentevent

/**
 * Argument writer and reader must use these same strings.
 */
private const val ARG_PREPAYMENT_REVIEW = "arg_prepayment_review"
private const val ARG_PREPAYMENT_EVENT = "arg_prepayment_event"
