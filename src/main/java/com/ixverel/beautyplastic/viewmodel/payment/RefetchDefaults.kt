/*
 * Default debounce delay, in milliseconds, for PaymentOptionRefetchController option-count
 * refetches.
 */
package com.ixverel.beautyplastic.viewmodel.payment

const val DEBOUNCE_MILLIS = 300L
