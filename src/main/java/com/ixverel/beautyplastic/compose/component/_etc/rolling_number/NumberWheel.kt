/*
 * Draws one rolling digit by shifting a column of the digits 9 down to 0 with an animated vertical
 * offset. After the delay, the effect steps the offset through successive digits in short linear
 * tweens for about half a second, then springs onto the target and calls onAnimationFinish.
 */
package com.ixverel.beautyplastic.compose.component._etc.rolling_number

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.animation.core.LinearEasing
import kotlinx.coroutines.delay

const val ROLL_STEPS = 50
@Composable
fun NumberWheel(
    postponeTime: Long, value: Int = 0, height: TextUnit, style: TextStyle, color: Color,
    onAnimationFinish: (() -> Unit)? = null) {
    var started by remember { mutableStateOf(false) }
    // Remembered once, so later values animate from wherever the previous run left the offset.
    val scrollState = remember { Animatable(computeOffset(height, value)) }
    val items = listOf(9,8,7,6,5,4,3,2,1,0)
    // A new value cancels the running animation and restarts it, delay included.
    LaunchedEffect(value) {
        delay(postponeTime)
        // The column is not composed until the delay has passed.
        started = true
        val animationDuration = 500
        val endAt = System.currentTimeMillis() + animationDuration
        var tmpValue = value
        // spin through the digits until the time runs out, then settle on the target
        while (System.currentTimeMillis() < endAt) {
            // Each animateTo suspends until its tween ends; stepping from 9 to 0 sweeps the whole
            // column in one tween.
            tmpValue = (tmpValue+1) % 10
            scrollState.animateTo(computeOffset(height, tmpValue), tween(durationMillis = ROLL_STEPS, easing = LinearEasing))
        }
        scrollState.animateTo(computeOffset(height, value), animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessLow))

        onAnimationFinish?.invoke()
    }

    if (started) {
        Column(
            Modifier.offset(y = scrollState.value.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items.fastForEach { v ->
                SingleNumberElement(value = v, height = height, style = style, color = color)
            }
        }
    }
}

@Composable
fun SingleNumberElement(value: Int, height: TextUnit, style: TextStyle, color: Color) {
    Text(
        value.toString(),
        modifier = Modifier.height(height.value.dp),
        color = color,
        fontWeight = FontWeight.Bold,
        style = style)
}

/**
 * Example: height 20 with value 3 gives -20 × 5.9 = -118; the row for 3 starts at 120, so it sits
 * 2 below the top.
 */
private fun computeOffset(height: TextUnit, value: Int) = -height.value * (8.9f - value)
