/*
 * Holds two composable lambdas as object properties, created once with the object. One shows the
 * preview title "ImageSlideItemComponent", and the other renders that component with
 * ImageSlide.createSample().
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.image.ImageSlide

internal object ComposableSingletonsImageSlideItem {
    val componentLambda: @Composable () -> Unit =
        @Composable {
            previewTitle("ImageSlideItemComponent")
        }
    val previewLambda: @Composable () -> Unit =
        @Composable {
            ImageSlideItemComponent(ImageSlide.createSample())
        }
}
