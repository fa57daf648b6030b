/*
 * Provides a three-entry image list for previews. Blur and click behaviour come from
 * ImageGridGettable through super, so this class differs from the other preview classes only in
 * the length of its list.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.net.Uri
import com.ixverel.beautyplastic.model.content.image.ImageGridItem

class ImageGridPreviewThreeItems internal constructor() : ImageGridGettable {
    override fun GetIsImageBlurred(): Boolean {
        return super.GetIsImageBlurred()
    }

    /**
     * Returns the interface's click handler, which takes an Int argument.
     */
    override fun GetImageClickHandler(): (Int) -> Unit =
        super.GetImageClickHandler()
    /**
     * A new list is built on every call, and its three entries share one URL and the value 0.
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
            )
        )


}
