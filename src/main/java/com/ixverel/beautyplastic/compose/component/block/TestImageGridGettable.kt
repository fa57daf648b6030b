/*
 * Provides a fixed image grid through ImageGridGettable. It builds five ImageGridItem entries that
 * all share the same parsed URI and the same second argument, 0.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri

import com.ixverel.beautyplastic.model.content.image.ImageGridItem

class TestImageGridGettable : ImageGridGettable {

    override fun GetImageGrid(): List<ImageGridItem> {
        // The list and its Uri objects are built again on each call and never cached, so every
        // caller gets its own list instance.
        val listOfImageGridItems = listOf(
            ImageGridItem(Uri.parse("https://images.sample-cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"), 0),
            ImageGridItem(Uri.parse("https://images.sample-cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"), 0),
            ImageGridItem(Uri.parse("https://images.sample-cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"), 0),
            ImageGridItem(Uri.parse("https://images.sample-cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"), 0),
            ImageGridItem(Uri.parse("https://images.sample-cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"), 0)
        )
        return listOfImageGridItems
    }
}
