/*
 * Holds composable lambdas for the image grid preview, arranged as pairs in which a previewTitle
 * label comes before a grid built from a preview data object passed to GalleryCellComponent.
 * Because they are fields of an object, each lambda is created once and shared.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

// Preview content for the image grid block: a title followed by a grid for each item count.
internal object ImageGridBlockSingletons {
    val component1: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 1")
    }
    /**
     * The data object is constructed inside the lambda body, so a new one is built each time the
     * lambda runs.
     */
    val imageGridOneItem: @Composable () -> Unit = {
        GalleryCellComponent(ImageGridPreviewOneItem())
    }
    val component2: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 2")
    }
    val imageGridTwoItems: @Composable () -> Unit = {
        GalleryCellComponent(ImageGridPreviewTwoItems())
    }
    val component3: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 3")
    }
    val imageGridThreeItems: @Composable () -> Unit = {
        GalleryCellComponent(ImageGridPreviewThreeItems())
    }
    val component4: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 4")
    }
    /**
     * The fourth label pairs with PreviewImageGridData, so the item count shown under it comes
     * from that class.
     */
    val imageGridDefault: @Composable () -> Unit = {
        GalleryCellComponent(PreviewImageGridData())
    }
    val component5: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 5")
    }
    val imageGridFiveItems: @Composable () -> Unit = {
        GalleryCellComponent(ImageGridPreviewFiveItems())
    }
}
