/*
 * Callback signalling that a prepayment action was confirmed.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

interface PrepaymentActionListener {
    fun onActionConfirmed()
}
