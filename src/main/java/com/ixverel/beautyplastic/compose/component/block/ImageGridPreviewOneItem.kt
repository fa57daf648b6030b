/*
 * Provides a one-entry image list for previews and overrides only the list, taking blur and click
 * behaviour from ImageGridGettable through super.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri
import com.ixverel.beautyplastic.model.content.image.ImageGridItem

class ImageGridPreviewOneItem internal constructor() : ImageGridGettable {
    override fun GetIsImageBlurred(): Boolean {
        return super.GetIsImageBlurred()
    }

    override fun GetImageClickHandler(): (Int) -> Unit =
        super.GetImageClickHandler()

    /**
     * Each call parses the URL again and returns a new single-element list.
     */
    override fun GetImageGrid(): List<ImageGridItem> =
        listOf<ImageGridItem>(
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            )
        )


}
