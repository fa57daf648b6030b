package com.ixverel.beautyplastic.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.ui.formatRemainTime
import com.ixverel.beautyplastic.utils.DateUtils.RemainTime
import kotlinx.coroutines.delay

/**
 * The compose form of TextView.startTextCountdown: writes the remaining time, between prefix and
 * postfix, into [text] every [intervalTime] ms until no time remains.
 */
@Composable
fun RemainTimeEffect(
    text: MutableState<String>,
    currentRemainTime: () -> RemainTime,
    prefix: String = "",
    postfix: String = "",
    intervalTime: Long = 1000L,
) {
    LaunchedEffect(text) {
        while (true) {
            val remainTime = currentRemainTime()
            text.value = formatRemainTime(remainTime, prefix, postfix)
            if (!remainTime.hasRemaining) break
            delay(intervalTime)
        }
    }
}
