/*
 * Drives a countdown label: each pass reads the remaining time, writes its formatted text into
 * result, then suspends intervalMillis before repeating.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableState

import com.ixverel.beautyplastic.utils.DateUtil

import kotlinx.coroutines.delay

private suspend inline fun runRemainTimeCountdown(
    crossinline remainTime: () -> DateUtil.RemainTime,
    labelOne: String?,
    labelTwo: String?,
    intervalMillis: Long,
    result: MutableState<String?>
) {
    // Refresh the label until the remaining time runs out.
    do {
        val currentTime = remainTime()
        result.value = getRemainTime(currentTime, labelOne, labelTwo)
        // Testing after the write means the final text for the expired time is still published
        // before the loop stops.
        if (!currentTime.isRemaining()) break
        delay(intervalMillis)
    } while (true)
}
