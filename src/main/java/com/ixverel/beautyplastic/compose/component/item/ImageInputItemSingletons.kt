/*
 * Two preview lambdas each set one optional input of ImageInputItemComponent and leave the other
 * at its default.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

// Preview samples for the image input item.
object ImageInputItemSingletons {
    /**
     * The sample count text shows zero of five used.
     */
    val countTextPreview: @Composable () -> Unit = {
        ImageInputItemComponent(
            countText = "(0/5)"
        )
    }

    val imagePreview: @Composable () -> Unit = {
        ImageInputItemComponent(
            imageUrl = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
        )
    }
}
