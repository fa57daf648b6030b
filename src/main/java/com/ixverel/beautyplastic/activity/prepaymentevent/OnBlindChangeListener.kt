/*
 * Callback with no arguments, fired when a blind setting changes.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

interface OnBlindChangeListener {

    fun onBlindChanged()
}
