/*
 * Implements `ImageGridGettable` with fixed preview data. It returns four `ImageGridItem` entries
 * that share one image URI, and each has `surgery` set to `DEFAULT_INDEX`. No state is kept
 * between calls.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri
import com.ixverel.beautyplastic.model.content.image.ImageGridItem

class PreviewImageGridData : ImageGridGettable {
    /**
     * Each call parses the URI strings again and builds a new array. `asList` wraps that array as
     * a fixed-size list, so callers cannot add or remove items.
     */
    override fun GetImageGrid(): List<ImageGridItem> =
        arrayOf(
            ImageGridItem(
                uri = Uri.parse("https://images.example/gallery/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
                surgery = DEFAULT_INDEX
            ),
            ImageGridItem(
                uri = Uri.parse("https://images.example/gallery/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
                surgery = DEFAULT_INDEX
            ),
            ImageGridItem(
                uri = Uri.parse("https://images.example/gallery/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
                surgery = DEFAULT_INDEX
            ),
            ImageGridItem(
                uri = Uri.parse("https://images.example/gallery/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
                surgery = DEFAULT_INDEX
            ),
        ).asList()

    companion object {
        // This value is set on `surgery` for all four items.
        private const val DEFAULT_INDEX: Int = 0
    }
}
