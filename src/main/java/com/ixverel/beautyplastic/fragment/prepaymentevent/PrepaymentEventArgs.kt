/*
 * Declares file-private bundle key strings for a prepayment event and review.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

private const val ARG_PREPAYMENT_EVENT = "arg_prepayment_event"
private const val ARG_PREPAYMENT_REVIEW = "arg_prepayment_review"
