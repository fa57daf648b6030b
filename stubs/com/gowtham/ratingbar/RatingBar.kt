// Stands in for compose-ratingbar (com.github.a914-gowtham:compose-ratingbar, not served here): a row
// of stars drawn from an empty and a filled painter, the filled one cut at the rating's fraction. Unless
// it is an indicator, a tap or a drag sets the rating in whole stars.
package com.gowtham.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ceil

/**
 * Both overloads draw through Stars, which clips each star's filled painter to (value - index)
 * held in 0..1. The first overload reports a tap through both callbacks, a drag through
 * onValueChange, and at drag end onRatingChanged with the latest value passed in; the second
 * handles taps only, calling onRatingChanged unless it is an indicator.
 */
@Composable
fun RatingBar(
    value: Float,
    numOfStars: Int = 5,
    size: Dp = 26.dp,
    spaceBetween: Dp = 6.dp,
    isIndicator: Boolean = false,
    painterEmpty: Painter,
    painterFilled: Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
) {
    val currentValue by rememberUpdatedState(value)
    val valueChange by rememberUpdatedState(onValueChange)
    val ratingChanged by rememberUpdatedState(onRatingChanged)
    val touch = if (isIndicator) {
        Modifier
    } else {
        Modifier
            .pointerInput(numOfStars, size, spaceBetween) {
                detectTapGestures { offset ->
                    val rating = ratingAt(offset.x, size.toPx(), spaceBetween.toPx(), numOfStars)
                    valueChange(rating)
                    ratingChanged(rating)
                }
            }
            .pointerInput(numOfStars, size, spaceBetween) {
                detectHorizontalDragGestures(
                    onDragEnd = { ratingChanged(currentValue) },
                    onHorizontalDrag = { change, _ ->
                        valueChange(ratingAt(change.position.x, size.toPx(), spaceBetween.toPx(), numOfStars))
                    },
                )
            }
    }
    Stars(value, numOfStars, size, spaceBetween, painterEmpty, painterFilled, touch)
}

@JvmName("RatingBarWithTouch")
@Composable
fun RatingBar(
    rating: Float,
    numOfStars: Int = 5,
    size: Dp = 26.dp,
    spaceBetween: Dp = 6.dp,
    isIndicator: Boolean = false,
    painterEmpty: Painter,
    painterFilled: Painter,
    onRatingChanged: (Float) -> Unit,
    onTouchEvent: ((Float) -> Unit)? = null,
) {
    val touchEvent by rememberUpdatedState(onTouchEvent)
    val ratingChanged by rememberUpdatedState(onRatingChanged)
    val touch = Modifier.pointerInput(isIndicator, numOfStars, size, spaceBetween) {
        detectTapGestures { offset ->
            val touched = ratingAt(offset.x, size.toPx(), spaceBetween.toPx(), numOfStars)
            touchEvent?.invoke(touched)
            if (!isIndicator) ratingChanged(touched)
        }
    }
    Stars(rating, numOfStars, size, spaceBetween, painterEmpty, painterFilled, touch)
}

@Composable
private fun Stars(
    value: Float,
    numOfStars: Int,
    size: Dp,
    spaceBetween: Dp,
    painterEmpty: Painter,
    painterFilled: Painter,
    modifier: Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spaceBetween)) {
        for (index in 0 until numOfStars) {
            // 3.5 fills stars 1 to 3 and half of star 4.
            val fill = (value - index).coerceIn(0f, 1f)
            Box(modifier = Modifier.size(size)) {
                Image(painter = painterEmpty, contentDescription = null, modifier = Modifier.matchParentSize())
                if (fill > 0f) {
                    Image(
                        painter = painterFilled,
                        contentDescription = null,
                        modifier = Modifier
                            .matchParentSize()
                            .drawWithContent {
                                clipRect(right = this.size.width * fill) { this@drawWithContent.drawContent() }
                            },
                    )
                }
            }
        }
    }
}

/** The whole-star rating at x: a touch anywhere on star n (or the gap before it) gives n. */
private fun ratingAt(x: Float, starPx: Float, spacePx: Float, numOfStars: Int): Float {
    if (x <= 0f) return 0f
    val slot = starPx + spacePx
    // With 26px stars and 6px gaps a slot is 32px: x = 30, in the gap before star 2, gives ceil(36
    // / 32) = 2.
    return ceil((x + spacePx) / slot).coerceIn(0f, numOfStars.toFloat())
}
