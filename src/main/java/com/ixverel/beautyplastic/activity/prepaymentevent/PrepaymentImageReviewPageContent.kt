/*
 * Draws one gallery page showing a review image. The box is as wide as the screen and fills the
 * available height. The image sits at its centre in a pinch-zoom component scaled to fill the
 * width.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.res.Configuration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.item.ui.PinchZoomImageItemComponent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview

class PrepaymentImageReviewPageContent(
    private val configuration: Configuration,
    private val review: PrepaymentImageReview
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .width(configuration.screenWidthDp.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            PinchZoomImageItemComponent(
                modifier = Modifier.align(Alignment.Center),
                imageUrl = review.image ?: "",
                contentScale =  ContentScale.FillWidth
            )
        }
    }
}
