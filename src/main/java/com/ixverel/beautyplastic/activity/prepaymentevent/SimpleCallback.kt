/*
 * Callback telling a listener that something was dismissed.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

interface SimpleCallback {
    fun onDismissed()
}
