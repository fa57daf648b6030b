/*
 * Holds a composable lambda that renders the preview title for YoutubeVideoItemComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object YoutubeVideoItemSingletons {
    @Composable
    private fun YoutubeVideoItemTitle() {
        previewTitle("YoutubeVideoItemComponent")
    }

    /**
     * Exposes the private title composable as a value that callers can pass wherever a composable
     * slot is expected.
     */
    val youtubeTitleLambda = @Composable { YoutubeVideoItemTitle() }
}
