/*
 * Shows a network image over a black background and picks its content scale after loading. When
 * the loaded drawable's width-to-height ratio is at or beyond either bound, the scale becomes Fit,
 * so the whole image shows. Otherwise the caller's scale is kept. The choice lives in remembered
 * state, so changing it from onSuccess redraws the image with the new scale.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color

/**
 * Default bounds on width divided by height: a 400x1000 image has ratio 0.4, which is at most 0.5,
 * so it gets Fit.
 */
const val MIN_RATIO = 0.5F
const val MAX_RATIO = 2.0F

@Composable
fun AdaptiveScaleImageItemComponent(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    eventOption: ContentScale = ContentScale.Crop,
    minRatio: Float = MIN_RATIO,
    maxRatio: Float = MAX_RATIO,
) {
    // A null or empty URL draws nothing, not even the black background.
    if (imageUrl.isNullOrEmpty()) return
    // Remembered without keys, so the first eventOption seeds the state and later arguments only
    // come back through onSuccess.
    val eventOptionState = remember { mutableStateOf(eventOption) }

    NetworkImageUnitComponent(
        imageUrl = imageUrl,
        modifier = Modifier
            .background(Color.Black)
            .then(modifier),
        contentScale = eventOptionState.value,
        onSuccess = {
            val drawable = it.result.drawable
            val intrinsicHeight = drawable.intrinsicHeight.toFloat()
            if (intrinsicHeight > 0) {
                val intrinsicWidth = drawable.intrinsicWidth
                // Int width divided by a Float height gives a Float ratio; a zero height is
                // skipped above, so no division by zero.
                val ratio = intrinsicWidth / intrinsicHeight
                // Images outside the ratio range switch to the alternate scale
                eventOptionState.value = when {
                    ratio >= maxRatio -> ContentScale.Fit
                    ratio <= minRatio -> ContentScale.Fit
                    else -> eventOption
                }
            }
        }
    )
}

@Composable
@Preview
fun AdaptiveScaleImageItemPreview() {
    AdaptiveScaleImageItemComponent(
        imageUrl = ""
    )
}
