/*
 * Declares one file-private constant, a timeout given in milliseconds.
 */
package com.ixverel.beautyplastic.viewmodel.payment

private const val TIMEOUT_MILLIS = 20_000_000L
