/*
 * Renders a number string as a row of animated characters. RollingNumberTextItemComponent hands
 * EventOption two composables: one that shows a plain "0", and one that receives h and w and
 * builds the animated row. animatedDigits gives each character a start delay measured in
 * DIGIT_WIDTH steps and passes it to NumberComponent. NumberComponent sends digits to NumberWheel
 * and shows any other character only after its delay has passed. Only the first digit's wheel can
 * receive doneCallBack.
 */
package com.ixverel.beautyplastic.compose.component._etc.rolling_number

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.compose.component.block.TitleText
import kotlinx.coroutines.delay

@Composable
fun RollingNumberTextItemComponent(
    number: String,
    style: TextStyle,
    color: Color,
    doneCallBack: () -> Unit,
) {
    EventOption(
        zeroCaseComposable = {
            zeroDigitText(color, style)
        }, defaultCaseComposable = { h, w ->
            animatedDigits(
                number = number,
                style = style,
                color = color,
                doneCallBack = doneCallBack,
                h = h,
                w = w
            )
        })
}

@Composable
private fun zeroDigitText(
    color: Color,
    style: TextStyle,
) {
    Text(text = "0", color = color, style = style)
}

@Composable
private fun animatedDigits(
    number: String,
    style: TextStyle,
    color: Color,
    doneCallBack: () -> Unit,
    h: Dp,
    w: Dp,
) {
    val allChars = number.toCharArray()
    Column {
        Row(
            modifier = Modifier
                .clip(RectangleShape)
                // Keeps the measured width but fixes the height to w
                .layout { measurable, c ->
                    val placeable = measurable.measure(c)
                    // The clip sits before this layout in the chain, so it clips to this reported
                    // size, and anything the row draws below height w is cut off.
                    layout(placeable.width, w.roundToPx()) {
                        placeable.placeRelative(0, 0)
                    }
                }
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Example for "1,234": four digits give a start of 400. '1' gets 300 with
            // doneCallBack, ',' keeps 300, then '2' gets 200, '3' 100 and '4' 0.
            val numbers = allChars.filter { chars -> chars.isParsableDigit() }
            // Leftmost digits wait longest; the first digit finishes last and gets doneCallBack
            var millis: Long = DIGIT_WIDTH * numbers.size
            allChars.forEach { char ->
                if (char.isParsableDigit()) {
                    millis -= DIGIT_WIDTH
                }
                NumberComponent(
                    millis, char, Size(h.value, w.value), style, color,
                    if (millis == (numbers.size - 1) * DIGIT_WIDTH) doneCallBack else null
                )
            }
        }
    }
}

/**
 * digitToInt throws for a char that is not a decimal digit, and the catch turns that into false.
 */
private fun Char.isParsableDigit() = try {
    digitToInt()
    true
} catch (e: Exception) {
    false
}

@Composable
fun NumberComponent(
    millis: Long,
    char: Char, size: Size, style: TextStyle, color: Color, doneCallBack: (() -> Unit)? = null,
) {
    if (char.isDigit()) {
        NumberWheel(millis, char.digitToInt(), size, style, color, doneCallBack)
    } else {
        val charString = char.toString()
        // showText is remembered without a key, so once a separator has appeared it stays shown
        // even if charString changes and the effect restarts.
        val showText = remember { mutableStateOf(false) }
        LaunchedEffect(key1 = charString) {
            delay(millis)
            showText.value = true
        }
        if (showText.value) {
            TitleText(charString, color, style)
        }
    }
}

/**
 * Used as the per-digit delay step in milliseconds; separators pass their share straight to delay.
 */
const val DIGIT_WIDTH = 100L
