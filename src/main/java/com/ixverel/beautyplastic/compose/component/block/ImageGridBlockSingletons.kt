package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

// Preview content for the image grid block: a title followed by a grid for each item count.
internal object ImageGridBlockSingletons {
    /**
     * Each title lambda is paired with the grid lambda after it. Keep each pair adjacent so the
     * label matches the grid shown beneath it.
     */
    val `component$1`: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 1")
    }
    val `imageGridOneItem$1$1`: @Composable () -> Unit = {
        GalleryCell(ImageGridPreviewOneItem())
    }
    val `component$2`: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 2")
    }
    val `imageGridTwoItems$1$1`: @Composable () -> Unit = {
        GalleryCell(ImageGridPreviewTwoItems())
    }
    val `component$3`: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 3")
    }
    val `imageGridThreeItems$1$1`: @Composable () -> Unit = {
        GalleryCell(ImageGridPreviewThreeItems())
    }
    val `component$4`: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 4")
    }
    /**
     * The preceding title says 4, but this grid renders PreviewImageGridData rather than a
     * dedicated four-item class.
     */
    val `imageGridDefault$1$1`: @Composable () -> Unit = {
        GalleryCell(PreviewImageGridData())
    }
    val `component$5`: @Composable () -> Unit = {
        previewTitle("ImageGridBlockComponent = 5")
    }
    val `imageGridFiveItems$1$1`: @Composable () -> Unit = {
        GalleryCell(ImageGridPreviewFiveItems())
    }
}
