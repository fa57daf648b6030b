/*
 * Forwards a click to onDebouncedClick only if more than 500 ms have passed since the previous
 * click.
 */
package com.ixverel.beautyplastic.view.custom

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {

    companion object {
        private const val debounceInterval: Long = 500
    }

    private var lastClickTime: Long = 0

    abstract fun onDebouncedClick(v: View)

    override fun onClick(v: View) {
        val currentTime = SystemClock.uptimeMillis()
        val elapsedTime = currentTime - lastClickTime
        // Dropped clicks still reset the clock, so taps every 400 ms are all ignored after the
        // first.
        lastClickTime = currentTime
        if (elapsedTime <= debounceInterval) {
            return
        }

        onDebouncedClick(v)
    }

}
