/*
 * Holds two preview lambdas for ImageFullItemComponent. One prints its title through previewTitle,
 * and the other renders it with an Image whose image field alone is set to a fixed remote address.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.image.Image

object ImageFullItemComposables {
    val imageFullItemLambda = @Composable {
        previewTitle("ImageFullItemComponent")
    }
    val imageFullPreviewLambda = @Composable {
        ImageFullItemComponent(image = Image().apply { image = "https://images.example/images/28294252b6a6a98f848effc59085d249/event_img_1672905902.jpg" })
    }
}
