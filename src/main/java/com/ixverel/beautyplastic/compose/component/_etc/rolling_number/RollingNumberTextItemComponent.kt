/*
 * Renders a number string as a row of characters in which each digit rolls in through NumberWheel
 * after a staggered delay, while any other character simply appears after its own delay.
 * RollingNumberTextItemComponent measures a single "0" in the given style and uses that size as
 * the box for every digit. It then walks the characters, giving each one a delay that drops by one
 * step at every digit from left to right, and passes each character to NumberComponent.
 * NumberComponent picks the rolling wheel for a digit and delayed plain text for anything else.
 * The completion callback is passed only where a character's delay equals (digitCount - 1) steps.
 */
package com.ixverel.beautyplastic.compose.component._etc.rolling_number

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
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

import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent

import kotlinx.coroutines.delay

/**
 * Gap in milliseconds between the start times of neighbouring digits.
 */
const val NUMBER_WHEEL_ANIMATION_DELAY_TIME = 100L

@Composable
fun NumberComponent(
    delayTime: Long,
    ch: Char,
    size: Size,
    style: TextStyle,
    color: Color,
    doneCallBack: (() -> Unit)? = null
) {
    // Chooses by character: digits get a rolling wheel with their numeric value, and everything
    // else is shown as plain text once the delay has passed.
    when {
        ch.isDigit() -> {
            NumberWheel(
                postponeTime = delayTime,
                value = ch.digitToInt(),
                height = size.height.sp,
                style = style,
                color = color,
                onAnimationFinish = doneCallBack
            )
        }
        else -> {
            // Non-digit characters appear after the delay without rolling
            val visible = remember { mutableStateOf(false) }
            val text = ch.toString()
            // Keyed on the character, so a different character starts a new wait.
            LaunchedEffect(text) {
                delay(delayTime)
                visible.value = true
            }
            // Until the effect sets the flag, the text is not composed at all and so takes up no
            // width in the row.
            if (visible.value) {
                TitleBlockComponent(
                    text = text,
                    color = color,
                    style = style
                )
            }
        }
    }
}

/**
 * RollingNumberTextItemComponent 롤링을 표현하기 위한 Text
 *
 * @param number 롤링을 표현할 숫자
 * @param style 롤링 표현할 숫자의 스타일
 * @param color 롤링 표현할 숫자의 색상
 * @param doneCallBack 롤링 애니메이션 완료 콜백
 */
@Composable
fun RollingNumberTextItemComponent(
    number: String,
    style: TextStyle,
    color: Color,
    doneCallBack: () -> Unit
) {
    // The content lambda receives the size measured for a single "0" in this style, and every
    // digit cell uses that size.
    MeasureUnconstrainedViewWidth(
        viewToMeasure = {
            Text(
                text = "0",
                style = style,
                color = color
            )
        }
    ) { width, height: Dp ->
        val cs = number.toCharArray()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .clip(RectangleShape)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints = constraints)
                        // The row always reports the digit-cell height, whatever its content
                        // measures, and the clip crops anything drawn outside that box.
                        layout(placeable.width, height = height.roundToPx()) {
                            placeable.place(0, 0)
                        }
                    }
                    .wrapContentWidth()
            ) {
                val itemList: ArrayList<Char> = ArrayList()
                cs.forEach {
                    if (it.isInt()) itemList.add(it)
                }
                // Earlier digits wait longer, so the first digit finishes last and carries the callback
                var delayTime = itemList.size * NUMBER_WHEEL_ANIMATION_DELAY_TIME
                cs.forEach {
                    if (it.isInt()) delayTime -= NUMBER_WHEEL_ANIMATION_DELAY_TIME
                    // The callback goes to each character whose delay is (digitCount - 1) * step,
                    // which in "1,234" means both '1' and ','. Only the digit branch uses it, and
                    // with no digits the target is negative, so no character gets it.
                    NumberComponent(
                        delayTime = delayTime,
                        ch = it,
                        size = Size(width = width.value, height = height.value),
                        style = style,
                        color = color,
                        doneCallBack = if (delayTime == (itemList.size - 1) * NUMBER_WHEEL_ANIMATION_DELAY_TIME) doneCallBack else null
                    )
                }
            }
        }
    }
}

/**
 * Reports whether digitToInt accepts the character, returning false when it throws.
 */
private fun Char.isInt(): Boolean {
    return try {
        this.digitToInt()
        true
    } catch (e: Exception) {
        false
    }
}
