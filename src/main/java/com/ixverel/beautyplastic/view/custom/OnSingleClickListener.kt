package com.ixverel.beautyplastic.view.custom

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {

    private var mLastClickTime: Long = 0

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The timestamp updates even on ignored clicks, so tapping repeatedly within 500 ms keeps
        // suppressing every click.
        mLastClickTime = currentClickTime
        // a click event has occurred short time ago
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return
        }
        // it is a valid click, react!
        onSingleClick(v)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 500L
    }
}
