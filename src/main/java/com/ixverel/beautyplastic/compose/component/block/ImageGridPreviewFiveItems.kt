/*
 * Supplies a fixed five-entry image list for previews by implementing ImageGridGettable. Blur
 * state and click handling both call the interface's own implementations through super, so the
 * image list is the only behaviour this class sets itself.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri
import com.ixverel.beautyplastic.model.content.image.ImageGridItem

class ImageGridPreviewFiveItems internal constructor() : ImageGridGettable {
    /**
     * Delegates to ImageGridGettable's implementation, so the preview takes whatever blur value
     * that interface returns.
     */
    override fun GetIsImageBlurred(): Boolean {
        return super.GetIsImageBlurred()
    }

    override fun GetImageClickHandler(): (Int) -> Unit =
        super.GetImageClickHandler()
    /**
     * Builds a new list on each call, parsing the URL five times. Every entry gets the same URL
     * and the same value 0, so a change to one entry's data affects only that entry.
     */
    override fun GetImageGrid(): List<ImageGridItem> =
        listOf<ImageGridItem>(
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            ),
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            ),
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            ),
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            ),
            ImageGridItem(
                Uri.parse(
                    "https://images.example/talks/preview/small/preview/0.jpg"
                ), 0
            ),
        )


}
