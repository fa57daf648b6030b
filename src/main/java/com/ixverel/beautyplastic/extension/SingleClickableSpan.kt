/*
 * A ClickableSpan that runs its handler only when a tap comes more than 500 ms after the previous
 * tap.
 */
package com.ixverel.beautyplastic.extension

import android.os.SystemClock
import android.text.style.ClickableSpan
import android.view.View

class SingleClickableSpan(private val clickHandler: (view: View) -> Unit) :
    ClickableSpan() {

    /**
     * 上次点击的时间的时间
     */
    private var mLastClickTime: Long = 0
    private val MIN_CLICK_INTERVAL = 500L

    override fun onClick(widget: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The time is stored before the check, so ignored taps also restart the interval, and
        // steady tapping faster than every 500 ms never fires.
        mLastClickTime = currentClickTime

        if (elapsedTime <= MIN_CLICK_INTERVAL) return
        clickHandler(widget)
    }

}
