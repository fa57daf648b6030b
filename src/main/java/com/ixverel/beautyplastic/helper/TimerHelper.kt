/*
 * Runs one on-screen countdown at a time, writing the remaining time into a TextView every second
 * and running a callback when it ends.
 */
package com.ixverel.beautyplastic.helper

import android.os.CountDownTimer
import android.widget.TextView

import com.ixverel.beautyplastic.utils.DateUtil

object TimerHelper {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Only the newest timer is kept; starting another cancels the previous one.
     */
    fun makeRunTimer(
        limitCount: Int,
        textView: TextView,
        conditionStr: String,
        endRunnable : Runnable
    ) : CountDownTimer? {

        countDownTimer?.cancel()

        // limitCount is in seconds, so 30 gives a 30000 ms timer that ticks every 1000 ms. Each
        // tick shows conditionStr, a space and the formatted remaining time.
        var curTimer = object : CountDownTimer((limitCount * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var message = conditionStr + " " + DateUtil.makeTimeCountDownFormat((millisUntilFinished))
                textView.text = message
            }

            // The text is not changed here, so it keeps the value from the last tick.
            override fun onFinish() {
                endRunnable.run()
            }
        }
        curTimer.start()

        countDownTimer = curTimer
        return curTimer
    }

    /**
     * Cancels the timer but keeps the reference, so a later makeRunTimer cancels it again.
     */
    fun resetTimer() {
        countDownTimer?.cancel()
    }
}
